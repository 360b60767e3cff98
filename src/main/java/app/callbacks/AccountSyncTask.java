package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import shop.BasketModels;
import graphql.GraphId;
import app.model.Customer;
import analytics.AppUtils;
import analytics.EventTracker;

/**
 * Completes an address save with login type "MY_ACCOUNT". Success logs the customer, stores
 * args[0] and goes back. Failure shows ShippingErrorTask.
 */
public final class AccountSyncTask implements Runnable {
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
            // An empty customer id is logged as "" without building a GraphId.
            String goId = !TextUtils.isEmpty(source.getCustomerId())
                    ? String.valueOf(AppUtils.toLongId(new GraphId(source.getCustomerId()))) : "";

            EventTracker.getInstance().trackAddressEdited(goId);

            fragment.checkoutActivity.loginType = "MY_ACCOUNT";
            // args[0] must be an AddressInput. The application keeps it as the chosen address (the
            // fragment's own form address is an input and the screen closes next).
            BelritoApplication.instance.selectedAddress =
                    (BasketModels.AddressInput) args[0];

            if (fragment.getActivity() != null) {
                // Going back happens only while the fragment is attached.
                fragment.getActivity().onBackPressed();
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingErrorTask(fragment, args));
        }
    }

    public AccountSyncTask(CommonShippingFragment fragment,
                           boolean success, Customer source, Object[] args) {
        this.fragment = fragment;
        this.success        = success;
        this.source  = source;
        this.args           = args;
    }
}
