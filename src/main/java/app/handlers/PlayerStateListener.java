package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Switches the product video's poster, thumbnail and progress overlay as the player reports
 * changes: the playback state and whether it is playing; the other callbacks keep their defaults.
 */
public class PlayerStateListener implements Player.Listener {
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
    public void onPlayerStateChanged(boolean bool, int state) {
        // Only the ended state is handled: the poster comes back and the progress overlay is
        // hidden. Any other state leaves the views as they are.
        if (state == Player.STATE_ENDED) {
            this.posterView.setVisibility(View.VISIBLE);
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean bool) {
        // When false, the thumbnail, poster and progress overlay keep their visibility, so the
        // end of playback leaves the overlay hidden. Hide-on-touch is set either way.
        if (bool) {
            this.thumbnailView.setVisibility(View.GONE);
            this.posterView.setVisibility(View.GONE);
        }
        this.playerView.setControllerHideOnTouch(true);
        if (bool) {
            this.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
