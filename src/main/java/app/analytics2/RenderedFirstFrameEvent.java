/*
 * Reports a playback state change to each AnalyticsListener, passing the stored event time and the
 * count field as the new state.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class RenderedFirstFrameEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int count;

    public RenderedFirstFrameEvent(AnalyticsListener.EventTime eventTime, int i2) {
        this.eventTime = eventTime;
        this.count = i2;
    }

    @Override
    public final void invoke(Object obj) {
        // count is forwarded unchanged as the state int.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onPlaybackStateChanged(eventTime, this.count);
    }
}
