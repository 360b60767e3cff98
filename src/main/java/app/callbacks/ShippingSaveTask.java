/*
 * Finishes creating an address during checkout with the login type cleared. On success it tracks
 * the creation under the customer's numeric id and the new address. If no shipping address is
 * stored yet, it stores args[0]; otherwise it sends args[0] to the checkout through CheckoutApi
 * with a BoostSearchResponseHandler. On failure it runs a DialogTask of kind 1 on the UI thread
 * while the fragment is attached.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import app.network.CheckoutApi;
import shop.BasketModels;
import graphql.GraphId;
import app.model.Customer;
import org.greenrobot.eventbus.EventBus;
import analytics.AppUtils;
import analytics.EventTracker;

public final class ShippingSaveTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Customer source;
    public final Object[] args;

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean success        = this.success;
        Customer source  = this.source;
        Object[] args          = this.args;

        int pageSize = CommonShippingFragment.PAGE_SIZE;

        Objects.requireNonNull(fragment);
        // source is read only on success; the failure path uses only args.
        if (success) {
            String goId = !TextUtils.isEmpty(source.getCustomerId())
                    ? String.valueOf(AppUtils.toLongId(new GraphId(source.getCustomerId()))) : "";

            EventTracker.getInstance().trackAddressCreated(goId);
            EventTracker.getInstance().trackAddressCreatedEvent((BasketModels.AddressInput) args[0]);
            fragment.checkoutActivity.loginType = "";

            BelritoApplication app = BelritoApplication.instance;
            // When an address already exists, the application's stored address is not replaced
            // here; updateCheckoutAddress gets args[0], and the handler gets the whole args array.
            if (app.shippingAddress == null) {
                app.shippingAddress = (BasketModels.AddressInput) args[0];
                androidx.constraintlayout.core.state.i_2.c("shipping", EventBus.getDefault());
            } else {
                CheckoutApi.updateCheckoutAddress(
                        (BasketModels.AddressInput) args[0],
                        new BoostSearchResponseHandler(fragment, args));
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DialogTask(fragment, args, 1));
        }
    }

    public ShippingSaveTask(CommonShippingFragment fragment,
                            boolean success, Customer source, Object[] args) {
        this.fragment = fragment;
        this.success        = success;
        this.source  = source;
        this.args           = args;
    }
}
