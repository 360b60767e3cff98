/*
 * Picks the next checkout step from an address request result. addressType names the address to
 * save, or is null to continue to checkout.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import app.network.ResultCallback;

public final class ShippingCallback implements ResultCallback {
    public final CommonShippingFragment shippingFragment;
    public final String addressType;

    public ShippingCallback(CommonShippingFragment fragment, String type){
        shippingFragment = fragment;
        addressType = type;
    }

    @Override
    public final void onResult(boolean success, Object[] values) {
        CommonShippingFragment owner = shippingFragment;
        String type = addressType;

        // Only the failure path is posted to the UI thread, and only while attached.
        // continueWithCheckout and saveAddress run on whatever thread delivered the result.
        if(!success) {
            if (owner.getActivity() != null) {
                owner.getActivity().runOnUiThread(new ShippingErrorTask(owner, values));
            }
        }else if(type == null){
            owner.continueWithCheckout();
        }
        else{
            owner.saveAddress(type);
        }
    }
}
