package app.callback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import analytics.BooleanCallback;

/**
 * The customizer's answer brought to the UI thread: the waiting callback gets it while the
 * screen is still open.
 */
public final class CustomizeResultTask implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final BooleanCallback callback;

    public CustomizeResultTask(CustomizeProductDetailActivity activity, boolean success, BooleanCallback callback) {
        this.activity = activity;
        this.success = success;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && callback != null) {
            callback.onResult2(success);
        }
    }
}
