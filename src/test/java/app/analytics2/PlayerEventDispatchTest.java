package app.analytics2;

import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import org.junit.Test;
import org.junit.runner.RunWith;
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

        new PlaybackStateEvent(time, Player.DISCONTINUITY_REASON_SEEK, from, to).invoke(listener);

        InOrder order = inOrder(listener);
        order.verify(listener).onPositionDiscontinuity(time, Player.DISCONTINUITY_REASON_SEEK);
        order.verify(listener).onPositionDiscontinuity(time, from, to, Player.DISCONTINUITY_REASON_SEEK);
    }
}
