/*
 * Handles a shipping-step result; kind picks one of two flows. Kind 0 on success either reloads
 * the shop when the fragment needs it, building the shop query and running it with retries through
 * a ShopQueryCallback, or sets args[0] as the checkout's shipping address, re-enables the screen
 * on the UI thread and posts a "shipping" CheckoutStepEvent. Kind 0 failure shows the generic
 * warning. Any other kind skips the address and reload steps and reports failure with the caller's
 * args.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.network.ResultCallback;
import app.network.CheckoutApi;
import events.CheckoutStepEvent;
import shop.BasketModels;
import shippingui.ShopQueryCallback;
import org.greenrobot.eventbus.EventBus;

public final class ShippingStepResultCallback implements ResultCallback {
    public final int kind;
    public final CommonShippingFragment fragment;

    public ShippingStepResultCallback(CommonShippingFragment fragment, int i) {
        this.kind   = i;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonShippingFragment fragment;
        switch (kind) {
            case 0:
                fragment = this.fragment;
                int pageSize = CommonShippingFragment.PAGE_SIZE;

                if (success) {
                    // On the reload path no address is set and no step event is posted here.
                    if (fragment.needsShopReload()) {
                        CheckoutApi.buildShopQuery();
                        CheckoutApi.queryWithRetry(
                                fragment.getSafeContext(),
                                new ShopQueryCallback(fragment));
                    } else {
                        // args[0] must be an AddressInput.
                        BelritoApplication.instance.checkout.setShippingAddress((BasketModels.AddressInput) args[0]);

                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(
                                    new ShippingEnableTask(fragment));
                        }
                        // The event is posted even if the fragment is detached; only the UI-thread
                        // task depends on getActivity().
                        EventBus.getDefault().post(new CheckoutStepEvent("shipping"));
                    }
                } else if (fragment.checkoutActivity != null) {
                    fragment.checkoutActivity.runOnUiThread(
                            new ShippingErrorTask(fragment, null));
                }
                break;
            default:
                fragment = this.fragment;
                int pageSize2 = CommonShippingFragment.PAGE_SIZE;

                if (success) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(
                                new ShippingEnableTask(fragment));
                    }
                    EventBus.getDefault().post(new CheckoutStepEvent("shipping"));
                } else if (fragment.getActivity() != null) {
                    // The failure args are handed to ShippingErrorTask.
                    fragment.getActivity().runOnUiThread(
                            new ShippingErrorTask(fragment, args));
                }
                break;
        }
    }
}
