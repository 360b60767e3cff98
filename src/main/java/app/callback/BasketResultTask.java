package app.callback;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * A basket request finished (on the UI thread): the progress hides; on success the lines are
 * drawn again, and a basket read from the cache is also brought in step with the checkout; a
 * failure is shown with its message (results[0]) or the general one.
 */
public final class BasketResultTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean fromCache;
    public final Object[] results;

    public BasketResultTask(CommonBasketActivity activity, boolean success, boolean fromCache, Object[] results) {
        this.activity = activity;
        this.success = success;
        this.fromCache = fromCache;
        this.results = results;
    }

    @Override
    public void run() {
        activity.showProgress(false);
        if (success) {
            activity.refreshBasket(fromCache);
        } else {
            activity.showMessage(results != null && results.length > 0 && results[0] != null ? String.valueOf(results[0])
                    : activity.getString(R.string.ann_error_has_occured));
        }
    }
}
