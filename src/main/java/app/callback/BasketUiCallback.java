package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

import app.network.ResultCallback;

public final class BasketUiCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    /**
     * Always moves to the UI thread and passes success and results unchanged to
     * ActivityTaskRunnable, whatever the outcome.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = activity;
        commonBasketActivity.runOnUiThread(new ActivityTaskRunnable(commonBasketActivity, success, results));
    }

    public BasketUiCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }
}
