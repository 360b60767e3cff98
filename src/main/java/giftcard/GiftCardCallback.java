package giftcard;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import app.callback.BasketActionRunnable;
import app.network.ResultCallback;

/**
 * The answer to a gift card change of the basket's checkout (kind 1: an applied card removed):
 * on the UI thread the progress hides, a refusal is shown with its message, and the totals are
 * shown again either way.
 */
public final class GiftCardCallback implements ResultCallback {
    public final CommonBasketActivity activity;
    public final int kind;

    public GiftCardCallback(CommonBasketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        activity.runOnUiThread(() -> {
            activity.showProgress(false);
            if (!success) {
                activity.showMessage(args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0])
                        : activity.getString(R.string.ann_error_has_occured));
            }
            new BasketActionRunnable(activity, 0).run();
        });
    }
}
