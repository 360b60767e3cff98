package progress;

import android.view.View;

import util.LoadingCallback;

/** Hides a list's loading indicator once its page has arrived. */
public class LoadingIndicatorCallback implements LoadingCallback {

    public final View indicator;

    public LoadingIndicatorCallback(View indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onLoaded(boolean success) {
        indicator.setVisibility(View.GONE);
    }
}
