package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Switches the product video's poster, thumbnail and progress overlay as the player reports
 * changes. Only J and k0 touch views; every other callback here does nothing.
 */
public class PlayerStateListener implements Player.c_2 {
    public final ImageView posterView;
    public final RelativeLayout progressLayout;
    public final ImageView thumbnailView;
    public final PlayerView playerView;

    public PlayerStateListener(
            ProductDetailImagePagerAdapter adapter,
            ImageView posterView,
            RelativeLayout progressLayout,
            ImageView mainImageView,
            PlayerView playerView
    ) {
        this.posterView = posterView;
        this.progressLayout = progressLayout;
        this.thumbnailView = mainImageView;
        this.playerView = playerView;
    }

    @Override
    public void J(boolean bool, int state) {
        // Only state 4 is handled: the poster comes back and the progress overlay is hidden. Any
        // other state leaves the views as they are.
        if (state == 4) {
            this.posterView.setVisibility(View.VISIBLE);
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void k0(boolean bool) {
        // When false, the thumbnail and poster keep their visibility. The progress overlay still
        // shows and hide-on-touch is still set either way.
        if (bool) {
            this.thumbnailView.setVisibility(View.GONE);
            this.posterView.setVisibility(View.GONE);
        }
        this.playerView.setControllerHideOnTouch(true);
        this.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void A(MediaMetadata mediaMetadata) {

    }

    @Override
    public void D(boolean isLoading) {

    }

    @Override
    public void E(Player player, Player.d_2 events) {

    }

    @Override
    public void R(com.google.android.exoplayer2.p_2 timeline, int reason) {

    }

    @Override
    public void W(w4.l_2 trackGroups) {

    }

    @Override
    public void b0(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void d0(com.google.android.exoplayer2.t_2 trackSelectionParameters) {

    }

    @Override
    public void f(Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {

    }

    @Override
    public void g(int state) {

    }

    @Override
    public void g0(PlaybackException error) {

    }

    @Override
    public void h(boolean areMediaItemsTransitioning) {

    }

    @Override
    public void i(int state) {

    }

    @Override
    public void k(j4.i0_2 trackGroups, w4.j_2 trackSelections) {

    }

    @Override
    public void n(com.google.android.exoplayer2.b0_2 audioAttributes) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void p(boolean isPlaying) {

    }

    @Override
    public void q() {

    }

    @Override
    public void r(PlaybackException error) {

    }

    @Override
    public void s(Player.b_2 availableCommands) {

    }

    @Override
    public void u(com.google.android.exoplayer2.a0_2 mediaItem, int reason) {

    }

    @Override
    public void w(int state) {

    }
}
