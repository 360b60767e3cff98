package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Hands a Storefront answer to the caller: true with the data (the nodes asked for, or a
 * mutation's payload such as the completed checkout's), or false with the failure's message after
 * reporting it.
 */
public final class CallbackListener implements Function1 {
    public final Object request;
    public final ResultCallback callback;

    /** request: the query or mutation sent, kept for the report. */
    public CallbackListener(Object request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        if (failure != null) {
            ErrorReporter.report(request, loginResult, "Shopify", request instanceof BasketModels.CustomerPayload ? "checkoutComplete" : "nodes", null);
            callback.onResult(false, failure);
        } else {
            BasketModels.CheckoutData payload = GraphResults.payload(loginResult);
            callback.onResult(true, payload != null ? payload : GraphResults.data(loginResult).getNodes());
        }
        return Unit.INSTANCE;
    }
}
