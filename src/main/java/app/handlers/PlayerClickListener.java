/*
 * Requests full-screen video when the inline player is tapped. It pauses the player and posts a
 * FullScreenVideoEvent on the default EventBus that carries the player view, the media and the
 * current playback position.
 */
package app.handlers;

import android.view.View;

import app.events.FullScreenVideoEvent;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;

public final class PlayerClickListener implements View.OnClickListener {
    public final PlayerView playerView;
    public final Media media;
    public final com.google.android.exoplayer2.ExoPlayer player;

    public PlayerClickListener(PlayerView playerView, Media media, com.google.android.exoplayer2.ExoPlayer player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        FullScreenVideoEvent event = new FullScreenVideoEvent(playerView);
        event.media = media;
        // Pausing before reading the position means the position cannot move on between being read
        // and being posted.
        player.pause();
        event.position = player.getCurrentPosition();
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
