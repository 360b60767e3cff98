/*
 * Handles a tap on a product media page. External videos open in ExternalVideoActivity with their
 * URL. Other media play in place in the page's ExoPlayer, after a VideoPlayEvent is broadcast on
 * the default EventBus.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.events.VideoPlayEvent;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

public class MediaClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;

    public final Media media;
    public final com.google.android.exoplayer2.ExoPlayer player;

    public MediaClickListener(ProductDetailImagePagerAdapter adapter, Media media, com.google.android.exoplayer2.ExoPlayer player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // A null media type counts as not external, so that media plays in place.
        if (media.getMediaType() != null && media.getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.activity, ExternalVideoActivity.class);
            intent.putExtra("url", media.getUrl());
            adapter.activity.startActivity(intent);
            return;
        }
        // The player is prepared on every tap before play is requested.
        player.prepare();

        // The event is posted before playback is requested, so subscribers receive it before play
        // starts.
        org.greenrobot.eventbus.EventBus.getDefault().post(new VideoPlayEvent());

        // Restart from the beginning when playback already reached the end
        if (player.getDuration() <= player.getCurrentPosition()) {
            player.seekTo(0L);
        }
        // Playback starts once the player is ready, from the current position or from 0 after the
        // rewind above.
        player.setPlayWhenReady(true);
    }
}
