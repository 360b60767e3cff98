/*
 * Reports a changed playback suppression reason to each AnalyticsListener, passing the stored
 * event time and reason int.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class SeekStartedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;

    public SeekStartedEvent(AnalyticsListener.EventTime eventTime, int i2) {
        this.eventTime = eventTime;
        this.reason = i2;
    }

    @Override
    public final void invoke(Object obj) {
        // The reason value is forwarded without checks.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onPlaybackSuppressionReasonChanged(eventTime, this.reason);
    }
}
