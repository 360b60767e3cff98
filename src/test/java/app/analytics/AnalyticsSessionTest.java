/*
 * Unit tests for the analytics session, the device id store and the activity lifecycle tracker,
 * run under Robolectric so that preferences and activities are real. A session keeps one id while
 * it is active and starts over after idling, the device id is made once per preferences file, and
 * the tracker holds only the resumed activity.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import tracking.ReservedAttributes;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {

    @Test
    public void sessionKeepsItsIdWhileActiveAndRenewsItAfterHalfAnHourIdle() {
        Session session = new Session();
        String first = session.getId();
        assertEquals(first, session.getId());

        session.attributes.put("cart", "1");
        // Moving the last activity 31 minutes back passes the half-hour limit, so the next getId
        // renews the id, marks the session restarted and clears its attributes.
        session.lastActiveTime -= 31 * 60 * 1000L;
        String renewed = session.getId();
        assertNotEquals(first, renewed);
        assertEquals(SessionState.SESSION_RESTARTED, session.state);
        assertTrue(session.attributes.isEmpty());
    }

    @Test
    public void sessionAttributesDropTheReservedNames() {
        Session session = new Session();
        Map<String, Object> attributes = new HashMap<>();
        // KEYS[0] is a reserved name and is dropped, while campaign is kept, which leaves one
        // attribute.
        attributes.put(ReservedAttributes.KEYS[0], "x");
        attributes.put("campaign", "winter");
        session.setAttributes(attributes);
        assertEquals(1, session.attributes.size());
        assertEquals("winter", session.attributes.get("campaign"));
    }

    @Test
    public void deviceIdIsMadeOnceAndReadBackAfterwards() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("device-id-test", Context.MODE_PRIVATE);
        // Both stores share one preferences file: the first finds no id and makes one, and the
        // second reads that same pid back.
        DeviceIdStore first = new DeviceIdStore(prefs);
        DeviceIdStore second = new DeviceIdStore(prefs);
        assertTrue(first.newlyCreated);
        assertFalse(second.newlyCreated);
        assertEquals(first.pid, second.pid);
    }

    @Test
    public void lifecycleTrackerFollowsTheResumedActivityOnly() {
        // The tracker's currentActivity is static, so this single registration follows every
        // activity of the application.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        ActivityController<Activity> older = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> newer = Robolectric.buildActivity(Activity.class).setup();
        assertSame(newer.get(), ActivityLifecycleTracker.currentActivity);

        // A late pause of the older screen must not clear the newer one.
        older.pause();
        assertSame(newer.get(), ActivityLifecycleTracker.currentActivity);
        newer.pause();
        assertNull(ActivityLifecycleTracker.currentActivity);
    }
}
