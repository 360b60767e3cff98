package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.util.ListenerSet;

public final class EventReset implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;

    public EventReset(AnalyticsListener.EventTime eventTime, int i2) {
        this.eventTime = eventTime;
        this.reason = i2;
    }

    /**
     * Each listener gets m0 first, then i with the reason. Both calls use the same event time.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        analyticsListener.m0(eventTime);
        analyticsListener.i(eventTime, this.reason);
    }
}
