package app.events;

import android.view.View;

import com.belrito.base.model.Media;

/** Asks the product page to play a video full screen from a position (ms). */
public class FullScreenVideoEvent {
    public Media media;
    public long position;
    /** The inline player the video comes from, when there is one. */
    public View playerView;

    public FullScreenVideoEvent() {
    }

    public FullScreenVideoEvent(View playerView) {
        this.playerView = playerView;
    }
}
