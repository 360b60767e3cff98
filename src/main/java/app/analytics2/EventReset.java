package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventReset implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;

    public EventReset(AnalyticsListener.EventTime eventTime, int i2) {
        this.eventTime = eventTime;
        this.reason = i2;
    }

    /**
     * Each listener gets the session-acquired call without a state first, then the one with it. Both calls use the same event time.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        analyticsListener.onDrmSessionAcquired(eventTime);
        analyticsListener.onDrmSessionAcquired(eventTime, this.reason);
    }
}
