package app.callback;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.network.ResultCallback;

public final class AddressUiCallback implements ResultCallback {
    public final CommonChooseAdressActivity activity;

    /**
     * Always moves to the UI thread and passes success and results unchanged to
     * PickUpListRefreshRunnable, for success and failure alike.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity commonChooseAdressActivity = activity;
        commonChooseAdressActivity.runOnUiThread(new PickUpListRefreshRunnable(commonChooseAdressActivity, success, results));
    }

    public AddressUiCallback(CommonChooseAdressActivity commonChooseAdressActivity) {
        this.activity = commonChooseAdressActivity;
    }
}
