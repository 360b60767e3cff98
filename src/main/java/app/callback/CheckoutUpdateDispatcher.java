package app.callback;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.network.ResultCallback;

/**
 * The checkout read again after an address was chosen (kind 0): with it, the address chooser
 * hands the chosen address back to the checkout; without it, the chooser shows the load error.
 */
public final class CheckoutUpdateDispatcher implements ResultCallback {
    public final CommonChooseAdressActivity activity;
    public final int kind;

    public CheckoutUpdateDispatcher(CommonChooseAdressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        activity.runOnUiThread(() -> {
            if (success) {
                activity.finishSelection();
            } else {
                activity.showLoadError();
            }
        });
    }
}
