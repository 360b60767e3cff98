package checkout;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.callback.PermissionReviewRunnable;
import app.network.ResultCallback;

/**
 * Answer of reading the checkout again after an address from the list was set on it: once the
 * shop has its shipping rates the chosen address goes back to the checkout; otherwise the reason
 * is shown on the address screen.
 */
public final class ShopQueryCallback implements ResultCallback {
    public final CommonChooseAdressActivity activity;
    /** The list position of the chosen address. */
    public final String position;

    public ShopQueryCallback(CommonChooseAdressActivity activity, String position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        if (success) {
            activity.runOnUiThread(activity::finishSelection);
        } else {
            activity.runOnUiThread(new PermissionReviewRunnable(activity, args, 0));
        }
    }
}
