package app.network;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles checkoutCustomerAssociateV2: the checkout, now tied to the signed-in customer, becomes
 * the current one and the caller gets true; otherwise the failure is reported and the caller gets
 * false with the message.
 */
public final class CustomerCallback implements Function1 {
    public final ResultCallback callback;
    public final BasketModels.CustomerPayload payload;

    public CustomerCallback(ResultCallback callback, BasketModels.CustomerPayload payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        if (failure != null) {
            ErrorReporter.report(payload, loginResult, "Shopify", "checkoutCustomerAssociateV2", null);
            callback.onResult(false, failure);
        } else {
            BelritoApplication.instance.saveCheckout(GraphResults.payload(loginResult).getCheckout());
            callback.onResult(true);
        }
        return Unit.INSTANCE;
    }
}
