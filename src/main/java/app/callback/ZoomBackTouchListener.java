/*
 * Closes the photo screen when a touch ends while the photo is zoomed below 1.0, except when the
 * screen's source is "chat".
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

public final class ZoomBackTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    public ZoomBackTouchListener(Theme2ShowPhotoActivity theme2ShowPhotoActivity) {
        this.activity = theme2ShowPhotoActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Theme2ShowPhotoActivity theme2ShowPhotoActivity = this.activity;
        // Leaves the screen when the finger is lifted while zoomed out, unless opened from chat.
        if (motionEvent.getAction() == 1 && theme2ShowPhotoActivity.photoView.getCurrentZoom() < 1.0f && !"chat".equals(theme2ShowPhotoActivity.source)) {
            theme2ShowPhotoActivity.onBackPressed();
        }
        // Returning false leaves the event to the photo view, which still handles its own touch
        // gestures.
        return false;
    }
}
