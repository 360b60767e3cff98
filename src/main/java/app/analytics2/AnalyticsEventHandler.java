package app.analytics2;

import android.util.SparseArray;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Runs once per finished iteration rather than per event. The FlagSet it receives is wrapped with
 * the collector's event times into one Events object per listener.
 */
public final class AnalyticsEventHandler implements ListenerSet.IterationFinishedEvent {
    public final SparseArray<AnalyticsListener.EventTime> eventTimes;
    public final Player player;


    public AnalyticsEventHandler(SparseArray<AnalyticsListener.EventTime> eventTimes, Player player) {
        this.eventTimes = eventTimes;
        this.player = player;
    }

    @Override
    public final void invoke(Object o, FlagSet flags) {
        SparseArray<AnalyticsListener.EventTime> collect = this.eventTimes;
        Player player = this.player;
        ((AnalyticsListener) o).onEvents(player, new AnalyticsListener.Events(flags, collect));
    }
}
