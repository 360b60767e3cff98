/*
 * Runs the shipping step's Next action. It ignores taps while the checkout shows its progress
 * layout, runs MultiActionRunnable, and then dispatches on the checkout mode to create, edit or
 * save an address, or to continue to checkout or delivery.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.handlers.MultiActionRunnable;

/**
 * Next button on the shipping step. The action depends on checkoutActivity.mode, addressBookMode
 * and BelritoApplication's deliveryOption.
 */
public final class ShippingNextClickListener implements View.OnClickListener {
    public final CommonShippingFragment shippingFragment;

    public ShippingNextClickListener(CommonShippingFragment fragment){
        shippingFragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        CommonShippingFragment owner = shippingFragment;

                if (owner.getActivity() != null) {
                    // While the progress layout is visible the tap returns early, so repeated taps
                    // do not start the action again.
                    if (((CommonCheckoutActivity) owner.getActivity()).progressLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (owner.getActivity() != null) {
                        // onClick runs on the UI thread, where runOnUiThread executes the runnable
                        // at once, so MultiActionRunnable finishes before the switch.
                        owner.getActivity().runOnUiThread(new MultiActionRunnable(owner, 2));
                    }
                }

                // Outside address-book mode, the create and default cases send deliveryOption 1
                // (set by ShippingClickListener) to continueWithDeliveryOption. Otherwise a new
                // address from a logged-out user opens the create form.
                switch(owner.checkoutActivity.mode) {
                    case "addressCreate":
                        if (!((CommonCheckoutActivity) owner.getActivity()).addressBookMode) {
                            if(BelritoApplication.instance.deliveryOption == 1){
                                owner.continueWithDeliveryOption();
                            }
                            else {
                                if (owner.isNewAddress && !BelritoApplication.instance.loggedIn) {
                                    owner.openAddressForm("addressCreate");
                                } else {
                                    owner.continueWithCheckout();
                                }
                            }
                        } else {
                            // In address-book mode the create case creates the address directly,
                            // without a checkout step.
                            owner.createAddress();
                        }
                        break;
                        // Editing saves through saveAddress during checkout, but through
                        // updateAddress in the address book.
                        case "addressEdit":
                            if (!((CommonCheckoutActivity) owner.getActivity()).addressBookMode) {
                                owner.saveAddress("addressEdit");
                            } else {
                                owner.updateAddress();
                            }
                            break;
                        default:
                            // Unlike addressCreate, any other mode sends a logged-in user with no
                            // selectedAddress to continueWithCheckout and otherwise saves under
                            // the current mode. In address-book mode this case does nothing.
                            if (!((CommonCheckoutActivity) owner.getActivity()).addressBookMode) {
                                if(BelritoApplication.instance.deliveryOption == 1){
                                    owner.continueWithDeliveryOption();
                                }
                                else {
                                    if(owner.isNewAddress && !BelritoApplication.instance.loggedIn) {
                                        owner.openAddressForm("addressCreate");
                                    }else if(BelritoApplication.instance.loggedIn && BelritoApplication.instance.selectedAddress == null){
                                        owner.continueWithCheckout();
                                    }else {
                                        owner.saveAddress(owner.checkoutActivity.mode);
                                    }
                                }
                            }
                            break;
                    }

    }
}
