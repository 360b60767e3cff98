package app.network;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles a checkout mutation whose answer is the updated checkout (kind 0: the shipping line):
 * the checkout becomes the current one and the caller gets true with it; otherwise the failure is
 * reported and the caller gets false with the message.
 */
public final class SuccessListener implements Function1 {
    public final ResultCallback callback;
    public final BasketModels.CustomerPayload payload;
    public final int kind;

    public SuccessListener(ResultCallback callback, BasketModels.CustomerPayload payload, int kind) {
        this.callback = callback;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        if (failure != null) {
            ErrorReporter.report(payload, loginResult, "Shopify", "checkoutShippingLineUpdate", null);
            callback.onResult(false, failure);
        } else {
            BasketModels.BasketInfo checkout = GraphResults.payload(loginResult).getCheckout();
            BelritoApplication.instance.saveCheckout(checkout);
            callback.onResult(true, checkout);
        }
        return Unit.INSTANCE;
    }
}
