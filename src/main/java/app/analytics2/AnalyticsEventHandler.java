package app.analytics2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Runs once per finished iteration rather than per event. The FlagSet it receives is wrapped with
 * collect.k into one Events object per listener.
 */
public final class AnalyticsEventHandler implements ListenerSet.IterationFinishedEvent {
    public final com.google.android.exoplayer2.analytics.a_2 analyticsCollector;
    public final Player player;


    public AnalyticsEventHandler(com.google.android.exoplayer2.analytics.a_2 analyticsCollector, Player player) {
        this.analyticsCollector = analyticsCollector;
        this.player = player;
    }

    @Override
    public final void invoke(Object o, FlagSet flags) {
        com.google.android.exoplayer2.analytics.a_2 collect = this.analyticsCollector;
        Player player = this.player;
        ((AnalyticsListener) o).D(player, new AnalyticsListener.Events(flags, collect.k));
    }
}
