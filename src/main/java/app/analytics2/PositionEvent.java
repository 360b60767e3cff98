/*
 * Reports a changed maximum seek-to-previous position to each AnalyticsListener, passing the
 * stored event time and positionMs.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long positionMs;

    public PositionEvent(AnalyticsListener.EventTime eventTime, long positionMs) {
        this.eventTime = eventTime;
        this.positionMs = positionMs;
    }

    @Override
    public final void invoke(Object obj) {
        // The same long value reaches every listener, without checks.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onMaxSeekToPreviousPositionChanged(eventTime, this.positionMs);
    }
}
