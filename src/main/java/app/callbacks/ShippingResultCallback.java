package app.callbacks;

import android.app.Activity;

import com.belrito.base.fragment.CommonShippingFragment;

import app.model.Customer;
import app.network.ResultCallback;
import shop.BasketModels;

/**
 * Holds the inputs of a shipping request so that ShippingLoadTask can handle the result together
 * with them.
 */
public final class ShippingResultCallback implements ResultCallback {
    public final CommonShippingFragment shippingFragment;
    public final String token;
    public final BasketModels.ShippingInput address;
    public final String countryCode;
    public final Customer callback;

    public ShippingResultCallback(CommonShippingFragment fragment, String token, BasketModels.ShippingInput address, String countryCode, Customer callback){
        shippingFragment = fragment;
        this.token = token;
        this.address = address;
        this.countryCode = countryCode;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] values) {

        CommonShippingFragment owner = shippingFragment;
        String token = this.token;
        BasketModels.ShippingInput address = this.address;
        String codeName = countryCode;
        Customer customer = callback;

        // Posted to the UI thread for both outcomes while the fragment is attached; the task
        // receives the success flag and the returned values.
        Activity activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShippingLoadTask(owner, token, success, address, codeName, customer,  values));
    }
}
