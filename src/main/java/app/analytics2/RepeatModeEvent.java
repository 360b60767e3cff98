/*
 * Reports a changed repeat mode to each AnalyticsListener, passing the stored event time and
 * repeat-mode int.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class RepeatModeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int repeatMode;

    public RepeatModeEvent(AnalyticsListener.EventTime eventTime, int i2) {
        this.eventTime = eventTime;
        this.repeatMode = i2;
    }

    @Override
    public final void invoke(Object obj) {
        // The mode value is forwarded without checks.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onRepeatModeChanged(eventTime, this.repeatMode);
    }
}
