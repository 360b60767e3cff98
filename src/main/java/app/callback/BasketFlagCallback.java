/*
 * Adapts a network result to the basket screen by posting a BasketHideRunnable, built from the
 * flag fixed at construction, to the UI thread.
 */
package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

import app.network.ResultCallback;

public final class BasketFlagCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final boolean flag;

    /**
     * Ignores success and results; only the flag reaches BasketHideRunnable, which runs on the UI
     * thread.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = activity;
        boolean flagValue = flag;
        commonBasketActivity.runOnUiThread(new BasketHideRunnable(commonBasketActivity, flagValue));
    }

    /**
     * The flag is fixed for this instance, so one callback object always passes the same flag.
     */
    public BasketFlagCallback(CommonBasketActivity commonBasketActivity, boolean flag) {
        this.activity = commonBasketActivity;
        this.flag = flag;
    }
}
