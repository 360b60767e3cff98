package app.analytics2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackStateEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int state;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    public PlaybackStateEvent(AnalyticsListener.EventTime eventTime, int state, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.eventTime = eventTime;
        this.state = state;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        int i2 = this.state;
        Player.PositionInfo positionInfo = this.oldPosition;
        Player.PositionInfo positionInfo2 = this.newPosition;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Each listener gets the old-style discontinuity call, then the one with positions, with
        // the same event time and reason. The old and new positions go only to the second.
        analyticsListener.onPositionDiscontinuity(eventTime, i2);
        analyticsListener.onPositionDiscontinuity(eventTime, positionInfo, positionInfo2, i2);
    }
}
