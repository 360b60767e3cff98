/*
 * Finishes creating an address during checkout and runs with the save outcome. On success it
 * tracks the creation under the customer's numeric id and the new address, and marks the checkout
 * login type as "MY_ACCOUNT". It stores args[0] as the application's shipping address, then either
 * closes the screen or keeps it open, depending on whether an address already existed and on the
 * activity's closeAfterSave setting. On failure it runs a LoginResultRunnable of kind 1 with args
 * on the UI thread, if the fragment is attached.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import shop.BasketModels;
import graphql.GraphId;
import app.model.Customer;
import app.callback.LoginResultRunnable;
import org.greenrobot.eventbus.EventBus;
import analytics.AppUtils;
import analytics.EventTracker;

public final class CheckoutAccountTask implements Runnable {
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
        if (success) {
            // An empty or null customer id is tracked as ""; otherwise the GraphId is turned into
            // its numeric form with AppUtils.toLongId. source itself must be non-null on success.
            String goId = !TextUtils.isEmpty(source.getCustomerId())
                    ? String.valueOf(AppUtils.toLongId(new GraphId(source.getCustomerId()))) : "";

            EventTracker.getInstance().trackAddressCreated(goId);
            EventTracker.getInstance().trackAddressCreatedEvent((BasketModels.AddressInput) args[0]);

            CommonCheckoutActivity activity = fragment.checkoutActivity;
            activity.loginType = "MY_ACCOUNT";

            BelritoApplication app = BelritoApplication.instance;

            // With no stored shipping address, closeAfterSave decides whether the screen closes
            // after storing args[0]. With an address already stored, it is replaced and the screen
            // closes in every case.
            if (app.shippingAddress == null) {
                // The fragment must be attached to a CommonCheckoutActivity here, because
                // getActivity() is cast without a check.
                if (((CommonCheckoutActivity) fragment.getActivity()).closeAfterSave) {
                    BelritoApplication.instance.shippingAddress =
                            (BasketModels.AddressInput) args[0];
                    fragment.checkoutActivity.onBackPressed();
                } else {
                    BelritoApplication.instance.shippingAddress =
                            (BasketModels.AddressInput) args[0];
                    androidx.constraintlayout.core.state.i_2.c("shipping", EventBus.getDefault());
                }
            } else {
                app.shippingAddress = (BasketModels.AddressInput) args[0];
                activity.onBackPressed();
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(
                    new LoginResultRunnable(fragment, args, 1));
        }
    }

    public CheckoutAccountTask(CommonShippingFragment fragment,
                               boolean success, Customer source, Object[] args) {
        this.fragment = fragment;
        this.success        = success;
        this.source  = source;
        this.args           = args;
    }
}
