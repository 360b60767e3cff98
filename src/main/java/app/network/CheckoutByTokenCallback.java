package app.network;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles the look-up of a checkout by token: a checkout that is still open becomes the current
 * one and the caller gets true with it; an unknown or completed one gives false.
 */
public final class CheckoutByTokenCallback implements Function1 {
    public final ResultCallback callback;

    public CheckoutByTokenCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        BasketModels.JsonObjectNode node = failure == null ? GraphResults.data(loginResult).query() : null;
        if (!(node instanceof BasketModels.BasketInfo) || node.get("completedAt") != null) {
            ErrorReporter.report("checkout by token", loginResult, "Shopify", "getCheckout", null);
            callback.onResult(false, failure == null ? "" : failure);
            return Unit.INSTANCE;
        }
        BelritoApplication.instance.saveCheckout((BasketModels.BasketInfo) node);
        callback.onResult(true, node);
        return Unit.INSTANCE;
    }
}
