/*
 * Receives the orders request result and, while the fragment is attached to an activity, passes
 * the flag, values and fallback source to an OrderAdapterRunnable on the UI thread; a result that
 * arrives after detach is dropped.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.CommonOrderFragment;

import app.network.ResultCallback;
import shop.BasketModels;

public class OrderResponseCallback implements ResultCallback {

    public final CommonOrderFragment orderFragment;
    public final BasketModels.ShopifyFieldError source;

    public OrderResponseCallback(CommonOrderFragment fragment, BasketModels.ShopifyFieldError source) {
        orderFragment = fragment;
        this.source = source;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... values) {
        if (orderFragment.getActivity() != null) {
            orderFragment.getActivity().runOnUiThread(new OrderAdapterRunnable(this, success, values, source));
        }
    }
}
