package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.media.TrackInfo;
import app.media.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TrackSelectionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final TrackInfo trackInfo;
    public final TrackSelectionArray trackSelections;

    public TrackSelectionEvent(AnalyticsListener.EventTime eventTime, TrackInfo trackInfo, TrackSelectionArray trackSelectionArray) {
        this.eventTime = eventTime;
        this.trackInfo = trackInfo;
        this.trackSelections = trackSelectionArray;
    }

    /**
     * Forwards event time, track info and the track selection array; all listeners share these
     * same instances.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).A(eventTime, this.trackInfo, this.trackSelections);
    }
}
