package app.network;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles a basket mutation of the checkout (kind 1): the checkout that comes back becomes the
 * current one and the caller gets true with it; otherwise the failure is reported and the caller
 * gets false with its message.
 */
public final class CartMutationHandler implements Function1 {
    public final BasketModels.CustomerPayload payload;
    public final ResultCallback callback;
    public final int kind;

    public CartMutationHandler(BasketModels.CustomerPayload payload, ResultCallback callback, int kind) {
        this.payload = payload;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        if (failure != null) {
            ErrorReporter.report(payload, loginResult, "Shopify", "updateCart", null);
            callback.onResult(false, failure);
        } else {
            BasketModels.BasketInfo checkout = GraphResults.payload(loginResult).getCheckout();
            BelritoApplication.instance.saveCheckout(checkout);
            callback.onResult(true, checkout);
        }
        return Unit.INSTANCE;
    }
}
