package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

import app.network.ResultCallback;

/**
 * Answer of attaching the signed-in customer to the basket's checkout: either way the basket reads
 * its checkout again (lines, e-mail, totals) on the UI thread.
 */
public final class AccountRefreshCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    public AccountRefreshCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        activity.runOnUiThread(activity::refreshCheckout);
    }
}
