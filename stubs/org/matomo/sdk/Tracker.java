// Stand-in for the Matomo Android SDK (org.matomo.sdk): keeps the default parameters every hit
// carries and records each tracked hit (with the defaults filled in) in the order given.
package org.matomo.sdk;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final Matomo matomo;
    private final TrackerBuilder builder;
    private final TrackMe defaultTrackMe = new TrackMe();
    private long dispatchInterval = 120000L;

    /** Hits in the order they were tracked. */
    public final List<TrackMe> tracked = new ArrayList<>();

    public Tracker(Matomo matomo, TrackerBuilder builder) {
        this.matomo = matomo;
        this.builder = builder;
    }

    public Matomo getMatomo() {
        return matomo;
    }

    public String getApiUrl() {
        return builder.apiUrl;
    }

    public int getSiteId() {
        return builder.siteId;
    }

    public TrackMe getDefaultTrackMe() {
        return defaultTrackMe;
    }

    public SharedPreferences getPreferences() {
        return matomo.getContext().getSharedPreferences("org.matomo.sdk_" + builder.trackerName, 0);
    }

    public Tracker setDispatchInterval(long milliseconds) {
        dispatchInterval = milliseconds;
        return this;
    }

    public long getDispatchInterval() {
        return dispatchInterval;
    }

    /** Hits are kept as soon as they are tracked, so there is nothing waiting to be sent. */
    public void dispatch() {
    }

    public synchronized Tracker track(TrackMe trackMe) {
        tracked.add(new TrackMe(trackMe).putAllMissing(defaultTrackMe));
        return this;
    }
}
