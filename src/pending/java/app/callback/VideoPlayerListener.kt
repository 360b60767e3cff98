package app.callback

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Shows the player layout during playback and hides it when playback ends. All other callbacks
 * ignore their events.
 */
public class VideoPlayerListener public constructor(public val layout: RelativeLayout, public val firstImage: ImageView, public val secondImage: ImageView, public val playerView: PlayerView, public val overlayView: ImageView) : Player.c_2 {

  public override fun J(playWhenReady: Boolean, playbackState: Int) {
    // 4 is the ended state
    if(playbackState == 4) {
      // k0 makes the layout visible again, so a later play restores it.
      layout.setVisibility(View.GONE)
    }
  }

  /**
   * Runs for both true and false. The images are hidden only while playing, but the layout and
   * overlay are made visible either way, including when playback stops.
   */
  public override fun k0(isPlaying: Boolean) {
    if(isPlaying) {
      firstImage.setVisibility(View.GONE)
      secondImage.setVisibility(View.GONE)
    }

    playerView.setControllerHideOnTouch(true)

    layout.setVisibility(View.VISIBLE)
    overlayView.setVisibility(View.VISIBLE)
  }

  /**
   * These callbacks ignore their events.
   */
  public override fun A(mediaMetadata: MediaMetadata) {
  }

  public override fun D(value: Boolean) {
  }

  public override fun E(player: Player, events: Player.d_2) {
  }

  public override fun R(value: com.google.android.exoplayer2.p_2, reason: Int) {
  }

  public override fun W(parameters: w4.l_2) {
  }

  public override fun b0(value: Boolean, reason: Int) {
  }

  public override fun d0(value: com.google.android.exoplayer2.t_2) {
  }

  public override fun f(oldPosition: Player.f_2, newPosition: Player.f_2, reason: Int) {
  }

  public override fun g(value: Int) {
  }

  public override fun g0(error: PlaybackException?) {
  }

  public override fun h(value: Boolean) {
  }

  public override fun i(value: Int) {
  }

  public override fun k(groups: j4.i0_2, selections: w4.j_2) {
  }

  public override fun n(value: com.google.android.exoplayer2.b0_2) {
  }

  public override fun onRepeatModeChanged(repeatMode: Int) {
  }

  public override fun p(value: Boolean) {
  }

  public override fun q() {
  }

  public override fun r(error: PlaybackException?) {
  }

  public override fun s(commands: Player.b_2) {
  }

  public override fun u(value: com.google.android.exoplayer2.a0_2, reason: Int) {
  }

  public override fun w(value: Int) {
  }
}
