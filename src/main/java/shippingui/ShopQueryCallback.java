package shippingui;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.CommonShippingFragment;

import app.network.ResultCallback;

/**
 * The checkout's shipping rates, asked for again after its address changed
 * (CheckoutApi.queryWithRetry): with rates the shopper goes on to pick one, else the shop's
 * warning shows. Nothing runs while the fragment is detached.
 */
public final class ShopQueryCallback implements ResultCallback {
    public final CommonShippingFragment fragment;

    public ShopQueryCallback(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            if (success) {
                fragment.showProgress(false);
                fragment.checkoutActivity.openShippingRates();
            } else {
                fragment.showWarning(args);
            }
        });
    }
}
