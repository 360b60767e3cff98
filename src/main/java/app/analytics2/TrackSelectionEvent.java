/*
 * Converts a track-group array and a track-selection array into a Tracks object and reports it to
 * each AnalyticsListener as changed tracks. Each call to invoke builds a new Tracks from the
 * stored arrays. In it, every track is marked as selected when any selection for its group holds
 * it.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TrackSelectionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final TrackGroupArray trackInfo;
    public final TrackSelectionArray trackSelections;

    public TrackSelectionEvent(AnalyticsListener.EventTime eventTime, TrackGroupArray trackInfo, TrackSelectionArray trackSelectionArray) {
        this.eventTime = eventTime;
        this.trackInfo = trackInfo;
        this.trackSelections = trackSelectionArray;
    }

    /**
     * Forwards event time, track groups and the track selection array as one Tracks object (the
     * form ExoPlayer 2.19 reports track changes in); every listener gets equal tracks.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onTracksChanged(eventTime, toTracks(this.trackInfo, this.trackSelections));
    }

    /** Marks each track of each group as selected when one of the selections holds it. */
    private static Tracks toTracks(TrackGroupArray groups, TrackSelectionArray selections) {
        List<Tracks.Group> result = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            // Every track is marked FORMAT_HANDLED whatever its actual format.
            int[] support = new int[group.length];
            boolean[] selected = new boolean[group.length];
            Arrays.fill(support, C.FORMAT_HANDLED);
            for (int s = 0; s < selections.length; s++) {
                TrackSelection selection = selections.get(s);
                // Groups are matched by identity, not by equals, and null entries in the selection
                // array are skipped.
                if (selection != null && selection.getTrackGroup() == group) {
                    for (int t = 0; t < group.length; t++) {
                        // Example: for a three-track group and a selection holding tracks 0 and 2,
                        // indexOf gives 0, INDEX_UNSET and 1, so selected becomes true, false,
                        // true. A second matching selection can only add marks and never clears
                        // them.
                        selected[t] |= selection.indexOf(t) != C.INDEX_UNSET;
                    }
                }
            }
            // Every group is reported as not adaptive.
            result.add(new Tracks.Group(group, false, support, selected));
        }
        return new Tracks(result);
    }
}
