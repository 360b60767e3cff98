/*
 * Sends each AnalyticsListener a video frame processing offset callback built from the stored
 * event time, bufferedPositionMs and bufferedPercentage, in that order.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class BufferedPositionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long bufferedPositionMs;
    public final int bufferedPercentage;

    public BufferedPositionEvent(AnalyticsListener.EventTime eventTime, long bufferedPositionMs, int bufferedPercentage) {
        this.eventTime = eventTime;
        this.bufferedPositionMs = bufferedPositionMs;
        this.bufferedPercentage = bufferedPercentage;
    }

    @Override
    public final void invoke(Object obj) {
        // Every listener receives the same three values, so one instance can be invoked once for
        // each listener in a set.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onVideoFrameProcessingOffset(eventTime, this.bufferedPositionMs, this.bufferedPercentage);
    }
}
