/*
 * Routes a basket network result to the UI thread. On success the results go to a runnable of kind
 * 1 built on the basket activity. On failure, any route product that AppPlugin finds is removed
 * from the basket, the basket and its adapter are refreshed, and the protection layout is hidden.
 */
package app.callback;

import android.view.View;
import com.belrito.R;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.model.AppPlugin;
import app.network.ResultCallback;

public final class BasketCallback implements ResultCallback {
    public final CommonBasketActivity activity;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = activity;
        if (success) {
            commonBasketActivity.runOnUiThread(new com.facebook.login.r_2(commonBasketActivity, results, 1));
        } else {
            commonBasketActivity.runOnUiThread(() -> {
                // The route product lookup runs inside the runnable on the UI thread, not on the
                // thread that delivered the result.
                if (AppPlugin.findRouteProduct() != null) {
                    // findRouteProduct is called twice, and the removal uses the id from the
                    // second call.
                    BelritoApplication.instance.removeBasketItem(AppPlugin.findRouteProduct().getId());
                    commonBasketActivity.refreshBasket();
                    commonBasketActivity.basketAdapter.refreshItems();
                }
                // The no-coverage text is set even when no route product was found.
                commonBasketActivity.protectionLayout.setVisibility(View.GONE);
                commonBasketActivity.protectionStatusText.setText(commonBasketActivity.getResources().getString(R.string.cart_protection_no_coverage));
            });
        }
    }

    public BasketCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }
}
