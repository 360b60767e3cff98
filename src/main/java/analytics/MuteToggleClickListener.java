package analytics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrito.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * Switches the player's volume between zero and full. The mute icon is then reloaded to match.
 */
public final class MuteToggleClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final ExoPlayer player;
    public final ImageView muteIcon;

    @Override
    public final void onClick(View view) {
        ExoPlayer player = this.player;
        ViewGroup container = this.container;
        ImageView muteIcon = this.muteIcon;
        // The value is 1.0f when the volume is zero or below, otherwise 0.0f.
        float volume = 0.0f;
        if (player.getVolume() <= 0.0f) {
            volume = 1.0f;
        }
        player.setVolume(volume);
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(container.getContext())
                .load(player.getVolume() > 0.0f ? R.drawable.video_unmute_btn : R.drawable.video_mute_btn);
        request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(muteIcon);
    }

    public MuteToggleClickListener(ExoPlayer player, ViewGroup viewGroup, ImageView imageView) {
        this.player = player;
        this.container = viewGroup;
        this.muteIcon = imageView;
    }
}
