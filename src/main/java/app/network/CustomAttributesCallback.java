package app.network;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Hands the caller the checkout's custom attributes: true with the list of {key, value}
 * attributes, or false with the failure's message.
 */
public final class CustomAttributesCallback implements Function1 {
    public final ResultCallback callback;

    public CustomAttributesCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        BasketModels.JsonObjectNode checkout = failure == null ? GraphResults.data(loginResult).query() : null;
        if (checkout == null) {
            ErrorReporter.report("checkout attributes", loginResult, "Shopify", "getCustomAttributes", null);
            callback.onResult(false, failure == null ? "" : failure);
        } else {
            callback.onResult(true, (List<?>) checkout.get("customAttributes"));
        }
        return Unit.INSTANCE;
    }
}
