package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

import app.network.ResultCallback;

/**
 * Keeps label, flag and tag from construction. They go with the outcome and results to
 * BasketParamsRunnable on the UI thread.
 */
public final class BasketParamsCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String label;
    public final boolean flag;
    public final String tag;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = activity;
        String labelValue = label;
        boolean flagValue = flag;
        String tagValue = tag;
        commonBasketActivity.runOnUiThread(new BasketParamsRunnable(commonBasketActivity, success, labelValue, flagValue, tagValue, results));
    }

    public BasketParamsCallback(CommonBasketActivity commonBasketActivity, String label, boolean flag, String tag) {
        this.activity = commonBasketActivity;
        this.label = label;
        this.flag = flag;
        this.tag = tag;
    }
}
