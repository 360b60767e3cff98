/*
 * Switches the shipping step to delivery when tapped. It sets the app-wide deliveryOption to 1,
 * swaps the address layout for the delivery layout and moves the selected styling to the delivery
 * option.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingClickListener implements View.OnClickListener {
    public final CommonShippingFragment shippingFragment;

    public ShippingClickListener(CommonShippingFragment fragment){
        shippingFragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        CommonShippingFragment owner = shippingFragment;
        // ShippingNextClickListener checks for deliveryOption 1 to call
        // continueWithDeliveryOption.
        BelritoApplication.instance.deliveryOption = 1;
        owner.addressLayout.setVisibility(View.GONE);
        owner.deliveryLayout.setVisibility(View.VISIBLE);
        owner.selectOption(owner.deliveryOptionText, owner.deliveryOptionIcon);
        owner.deselectOption(owner.addressOptionText, owner.addressOptionIcon);

    }
}
