// Stand-in for the Insights tracking SDK's client (the "CRM" integration; its own classes are not
// served anywhere). It records every view, page and event it is given, each stamped with the
// SDK's session id and this install's device id.
package tracking;

import android.content.Context;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.ActivityLifecycleTracker;
import app.analytics.DeviceIdStore;
import app.analytics.Session;
import ecommerce.EcommerceTracker;

public class TrackingHub {
    private static TrackingHub instance;
    private static EcommerceTracker ecommerce;

    /** Parameters passed when a page has nothing of its own to report. */
    public final HashMap<String, Object> emptyParams = new HashMap<>();
    public final Session session = new Session();
    public final DeviceIdStore deviceIds;
    public String userId;

    /** Hits in the order they were given. */
    public final List<Hit> hits = new ArrayList<>();

    private TrackingHub(Context context) {
        deviceIds = new DeviceIdStore(context.getSharedPreferences("tracking", Context.MODE_PRIVATE));
        if (context instanceof android.app.Application) {
            ((android.app.Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
    }

    public static synchronized TrackingHub getInstance() {
        if (instance == null) {
            instance = new TrackingHub(BelritoApplication.instance);
        }
        return instance;
    }

    public static synchronized EcommerceTracker getEcommerce() {
        if (ecommerce == null) {
            ecommerce = new EcommerceTracker(getInstance());
        }
        return ecommerce;
    }

    /** Adds the session and device ids to a caller's parameters. */
    public static void appendCommonParams(HashMap<String, Object> params) {
        TrackingHub hub = getInstance();
        params.put("sessionId", hub.session.getId());
        params.put("deviceId", hub.deviceIds.pid);
    }

    /** Names the signed-in customer on every later hit. */
    public static void setUserId(String id) {
        getInstance().userId = id;
    }

    public void trackEvent(String name, HashMap<String, Object> params) {
        record("event", name, params);
    }

    public void trackView(String name, HashMap<String, Object> params) {
        record("view", name, params);
    }

    public void trackPage(String name, HashMap<String, Object> params) {
        record("page", name, params);
    }

    private synchronized void record(String kind, String name, Map<String, Object> params) {
        android.app.Activity screen = ActivityLifecycleTracker.currentActivity;
        hits.add(new Hit(kind, name, params == null ? new HashMap<>() : new HashMap<>(params),
                session.getId(), deviceIds.pid, userId, screen == null ? null : screen.getLocalClassName()));
    }

    /** One recorded hit. */
    public static final class Hit {
        public final String kind;
        public final String name;
        public final Map<String, Object> params;
        public final String sessionId;
        public final String deviceId;
        public final String userId;
        public final String screen;

        Hit(String kind, String name, Map<String, Object> params, String sessionId, String deviceId,
                String userId, String screen) {
            this.kind = kind;
            this.name = name;
            this.params = params;
            this.sessionId = sessionId;
            this.deviceId = deviceId;
            this.userId = userId;
            this.screen = screen;
        }
    }
}
