package app.callback;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import app.network.ErrorReporter;

/**
 * A basket request with a name finished (on the UI thread): the progress hides; on success the
 * lines are drawn again (flag: and the checkout brought in step); a failure is reported under its
 * label and tag (the request and its endpoint) and shown with its message.
 */
public final class BasketParamsRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final String label;
    public final boolean flag;
    public final String tag;
    public final Object[] results;

    public BasketParamsRunnable(CommonBasketActivity activity, boolean success, String label, boolean flag, String tag,
                                Object[] results) {
        this.activity = activity;
        this.success = success;
        this.label = label;
        this.flag = flag;
        this.tag = tag;
        this.results = results;
    }

    @Override
    public void run() {
        activity.showProgress(false);
        CommonBasketActivity.isUpdating = false;
        if (success) {
            activity.refreshBasket(flag);
        } else {
            ErrorReporter.report(label, results, "Shopify", tag, null);
            activity.basketMessage = results != null && results.length > 0 && results[0] != null
                    ? String.valueOf(results[0]) : activity.getString(R.string.ann_error_has_occured);
            activity.showMessage(activity.basketMessage);
        }
    }
}
