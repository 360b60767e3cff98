package app.network;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles checkoutCreate for the basket's lines: the new checkout becomes the current one and the
 * caller gets true with it; otherwise the failure is reported and the caller gets false with the
 * message (a variant out of stock, for example).
 */
public final class ShippingAddressCallbackHolder implements Function1 {
    public final BasketModels.CustomerPayload payload;
    public final ResultCallback callback;

    public ShippingAddressCallbackHolder(BasketModels.CustomerPayload payload, ResultCallback callback) {
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        if (failure != null) {
            ErrorReporter.report(payload, loginResult, "Shopify", "checkoutCreate", null);
            callback.onResult(false, failure);
        } else {
            BasketModels.BasketInfo checkout = GraphResults.payload(loginResult).getCheckout();
            BelritoApplication.instance.saveCheckout(checkout);
            callback.onResult(true, checkout);
        }
        return Unit.INSTANCE;
    }
}
