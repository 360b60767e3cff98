package analytics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.variant.ui.DrawableRes;
import imagecache.CacheStrategy;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import imageoptions.ImageOptions;

/**
 * Switches player.A between zero and positive through l0. The mute icon is then reloaded to match.
 */
public final class MuteToggleClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final com.google.android.exoplayer2.w_2 player;
    public final ImageView muteIcon;

    @Override
    public final void onClick(View view) {
        com.google.android.exoplayer2.w_2 player = this.player;
        ViewGroup container = this.container;
        ImageView muteIcon = this.muteIcon;
        // The value is 1.0f when player.A is zero or below, otherwise 0.0f.
        float volume = 0.0f;
        if (player.A <= 0.0f) {
            volume = 1.0f;
        }
        player.l0(volume);
        ImageRequest request = ImageLoader.from(container.getContext())
                .load(player.A > 0.0f ? DrawableRes.video_unmute_btn : DrawableRes.video_mute_btn);
        request.apply(ImageOptions.defaults);
        request.cacheStrategy = CacheStrategy.ALL;
        request.into(muteIcon);
    }

    public MuteToggleClickListener(com.google.android.exoplayer2.w_2 player, ViewGroup viewGroup, ImageView imageView) {
        this.player = player;
        this.container = viewGroup;
        this.muteIcon = imageView;
    }
}
