/*
 * Reports a Tracks object to each AnalyticsListener as changed tracks, with the stored event time.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class TracksEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final com.google.android.exoplayer2.Tracks tracks;

    public TracksEvent(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Tracks tracks) {
        this.eventTime = eventTime;
        this.tracks = tracks;
    }

    @Override
    public final void invoke(Object obj) {
        // The Tracks object is passed as given, with nothing rebuilt, so every listener sees the
        // same instance.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onTracksChanged(eventTime, this.tracks);
    }
}
