/*
 * Routes asynchronous results back into one of two activities, reading the two constructor values
 * differently depending on which interface method fires. onResult stores a successful address
 * application-wide. It then either ends the selection or, when the chooser was opened from
 * checkout, builds and sends a shop query whose answer goes to ShopQueryCallback. A failure hands
 * the payload to a runnable on the UI thread. onResult2 only forwards the boolean and the stored
 * callback to a task on the UI thread.
 */
package app.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import app.network.ResultCallback;
import app.network.CheckoutApi;
import analytics.BooleanCallback;
import checkout.ShopQueryCallback;
import shop.BasketModels;

/**
 * The constructor arguments decide the role. The ResultCallback path needs a
 * CommonChooseAdressActivity with a String position. The BooleanCallback path needs a
 * CustomizeProductDetailActivity with a BooleanCallback in text.
 */
public final class AddressCallback implements ResultCallback, BooleanCallback {

    /**
     * Typed as Object because each interface method casts it to a different activity class.
     */
    public final Object activity;
    /**
     * Holds the list position on the ResultCallback path and a BooleanCallback on the other, so a
     * mismatched construction fails at the cast.
     */
    public final Object text;

    public AddressCallback(BelritoBaseActivity activity, Object text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onResult(boolean success, Object[] payload) {
        CommonChooseAdressActivity host = (CommonChooseAdressActivity) activity;
        String position = (String) text;
        if (success) {
            // On success payload[0] must be an AddressInput; an empty payload throws before
            // anything is stored.
            BasketModels.AddressInput shippingAddressInput = (BasketModels.AddressInput) payload[0];
            // Stored before the branch, so both the plain chooser and the checkout path see the
            // new address.
            BelritoApplication.instance.selectedAddress = shippingAddressInput;
            if (!host.isFromCheckout()) {
                host.finishSelection();
            } else {
                CheckoutApi.buildShopQuery();
                // The same position is carried into ShopQueryCallback so the checkout answer can
                // be tied back to the chosen row.
                CheckoutApi.queryWithRetry(host, new ShopQueryCallback(host, position));
            }
        } else {
            // Kind 0 of PermissionReviewRunnable receives the failure payload unchanged.
            host.runOnUiThread(new PermissionReviewRunnable(host, payload, 0));
        }
    }

    @Override
    public void onResult2(boolean success) {
        CustomizeProductDetailActivity host = (CustomizeProductDetailActivity) activity;
        BooleanCallback cb = (BooleanCallback) text;
        // Nothing touches the activity here; all work on the host happens in the posted task.
        host.runOnUiThread(new CustomizeResultTask(host, success, cb));
    }
}
