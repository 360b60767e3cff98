package app.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.network.ResultCallback;

/**
 * The answer to the basket's discount code removal (BasketClickListener): on the UI thread the
 * progress hides; once the checkout has dropped the code, the app forgets it too (key to value in
 * the app's discount codes) and the totals are shown again; a refusal is shown with its message.
 */
public final class RealmObjectHelper implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String key;
    public final String value;

    public RealmObjectHelper(CommonBasketActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        activity.runOnUiThread(() -> {
            activity.showProgress(false);
            if (success) {
                if (BelritoApplication.instance.discountCodes != null) {
                    BelritoApplication.instance.discountCodes.remove(key, value);
                }
                activity.updateTotals();
            } else if (args != null && args.length > 0 && args[0] != null) {
                activity.showMessage(String.valueOf(args[0]));
            }
        });
    }
}
