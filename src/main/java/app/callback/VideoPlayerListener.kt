package app.callback

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Shows the player layout during playback and hides it when playback ends; the other callbacks
 * keep their defaults.
 */
public class VideoPlayerListener public constructor(public val layout: RelativeLayout, public val firstImage: ImageView, public val secondImage: ImageView, public val playerView: PlayerView, public val overlayView: ImageView) : Player.Listener {

  public override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    if(playbackState == Player.STATE_ENDED) {
      // onIsPlayingChanged makes the layout visible again, so a later play restores it.
      layout.setVisibility(View.GONE)
    }
  }

  /**
   * Runs for both true and false. The images are hidden and the layout and overlay are made
   * visible only while playing, so a stop leaves them as they are.
   */
  public override fun onIsPlayingChanged(isPlaying: Boolean) {
    if(isPlaying) {
      firstImage.setVisibility(View.GONE)
      secondImage.setVisibility(View.GONE)
    }

    playerView.setControllerHideOnTouch(true)

    if(isPlaying) {
      layout.setVisibility(View.VISIBLE)
      overlayView.setVisibility(View.VISIBLE)
    }
  }
}
