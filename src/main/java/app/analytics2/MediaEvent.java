/*
 * Reports a rendered first frame to each AnalyticsListener, passing the stored event time, the
 * output value and positionMs as the render time.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Object value;
    public final long positionMs;

    public MediaEvent(AnalyticsListener.EventTime eventTime, Object obj, long j) {
        this.eventTime = eventTime;
        this.value = obj;
        this.positionMs = j;
    }

    @Override
    public final void invoke(Object obj) {
        // The value goes out as an untyped Object, exactly as stored.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onRenderedFirstFrame(eventTime, this.value, this.positionMs);
    }
}
