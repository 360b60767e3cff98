/*
 * Checks that the player event objects replay themselves onto an ExoPlayer AnalyticsListener: each
 * object holds the arguments of one callback, and invoke calls the matching listener method with
 * them. The listener is a Mockito mock, so verify shows which methods ran and with which
 * arguments. One event fans out to two listener forms in a fixed order, and one converts old-style
 * track selections into a Tracks object.
 */
package app.analytics2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventDispatchTest {

    @Test
    public void eachCapturedPlayerEventReachesItsListenerMethod() {
        AnalyticsListener listener = mock(AnalyticsListener.class);
        AnalyticsListener.EventTime time = mock(AnalyticsListener.EventTime.class);
        LoadEventInfo info = mock(LoadEventInfo.class);
        MediaLoadData data = mock(MediaLoadData.class);
        // A real exception is used so that verify can match that same object; the final true is
        // the cancelled flag of onLoadError.
        IOException error = new IOException("lost");

        new LoadStartedEvent(time, info, data).invoke(listener);
        new LoadErrorEvent(time, info, data, error, true).invoke(listener);
        new VolumeChangeEvent(time, 0.5f).invoke(listener);

        verify(listener).onLoadStarted(time, info, data);
        verify(listener).onLoadError(time, info, data, error, true);
        verify(listener).onVolumeChanged(time, 0.5f);
    }

    @Test
    public void positionJumpGoesOutInBothFormsInOrder() {
        AnalyticsListener listener = mock(AnalyticsListener.class);
        AnalyticsListener.EventTime time = mock(AnalyticsListener.EventTime.class);
        Player.PositionInfo from = mock(Player.PositionInfo.class);
        Player.PositionInfo to = mock(Player.PositionInfo.class);

        // A seek discontinuity goes out through both listener forms, first the older one with only
        // the reason and then the one with the old and new positions, and InOrder checks that
        // order.
        new PlaybackStateEvent(time, Player.DISCONTINUITY_REASON_SEEK, from, to).invoke(listener);

        InOrder order = inOrder(listener);
        order.verify(listener).onPositionDiscontinuity(time, Player.DISCONTINUITY_REASON_SEEK);
        order.verify(listener).onPositionDiscontinuity(time, from, to, Player.DISCONTINUITY_REASON_SEEK);
    }
    @Test
    public void anOldStyleTrackSelectionReachesListenersAsTracksWithTheChosenTrackSelected() {
        AnalyticsListener listener = mock(AnalyticsListener.class);
        AnalyticsListener.EventTime time = mock(AnalyticsListener.EventTime.class);
        TrackGroup group = new TrackGroup(new Format.Builder().setId("low").build(), new Format.Builder().setId("high").build());
        // FixedTrackSelection picks index 1 of the group, the format with id high.
        TrackSelectionArray chosen = new TrackSelectionArray(new FixedTrackSelection(group, 1));

        // The event takes selections in the old group-array form and hands the listener a Tracks
        // object built from them.
        new TrackSelectionEvent(time, new TrackGroupArray(group), chosen).invoke(listener);

        ArgumentCaptor<Tracks> tracks = ArgumentCaptor.forClass(Tracks.class);
        verify(listener).onTracksChanged(eq(time), tracks.capture());
        Tracks.Group reported = tracks.getValue().getGroups().get(0);
        // In the reported group only track 1 is marked selected, matching the fixed choice; track
        // 0, low, is not.
        assertFalse(reported.isTrackSelected(0));
        assertTrue(reported.isTrackSelected(1));
    }
}
