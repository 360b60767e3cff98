package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.ArrayList;

import analytics.EventTracker;
import org.greenrobot.eventbus.EventBus;
import app.network.ResultCallback;
import app.network.CheckoutApi;
import queries.NodeFieldsQuery;
import shop.BasketModels;
import shippingui.ShopQueryCallback;

/**
 * Serves two roles, chosen by what target holds: a CommonShippingFragment for onResult and an
 * ArrayList for write. A mismatched target throws ClassCastException.
 */
public final class ShippingCheckoutCallback implements ResultCallback, BasketModels.QueryFragment {
    public final Object target;

    public ShippingCheckoutCallback(Object target){
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] values) {
        CommonShippingFragment owner = (CommonShippingFragment)target;

        if (success) {
            // On success values[0] must be the created AddressInput.
            BasketModels.AddressInput address = (BasketModels.AddressInput) values[0];
            EventTracker.getInstance().trackAddressCreatedEvent(address);
            // If the checkout needs a refresh, it is reloaded and ShopQueryCallback
            // continues. Otherwise the address is set directly on the shared checkout.
            if (owner.needsCheckoutRefresh()) {
                CheckoutApi.buildShopQuery();
                CheckoutApi.queryWithRetry(owner.getBaseActivity(), new ShopQueryCallback(owner));
            }
            else {
                BelritoApplication.instance.checkout.setShippingAddress(address);
                if (owner.getActivity() != null) {
                    owner.getActivity().runOnUiThread(new ShippingEnableTask(owner));
                }
                androidx.constraintlayout.core.state.i_2.c("shipping", EventBus.getDefault());
            }
        }
        else {
            // Errors go through checkoutActivity rather than getActivity(), and are dropped when
            // it is null.
            if(owner.checkoutActivity != null) {
                owner.checkoutActivity.runOnUiThread(new ShippingErrorTask(owner, values));
            }
        }
    }

    @Override
    public void write(BasketModels.QueryBuilder query) {
        query.addIds((ArrayList) target, NodeFieldsQuery.INSTANCE);
    }
}
