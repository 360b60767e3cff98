package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles the order look-up of a checkout: true with the order once the checkout has been
 * completed into one, false while it has none (or with the failure's message).
 */
public final class ProxyState implements Function1 {
    public final BasketModels.QueryBuilder query;
    public final ResultCallback callback;

    public ProxyState(BasketModels.QueryBuilder query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        BasketModels.JsonObjectNode checkout = failure == null ? GraphResults.data(loginResult).query() : null;
        if (failure != null || checkout == null) {
            ErrorReporter.report(query, loginResult, "Shopify", "getOrder", null);
            callback.onResult(false, failure == null ? "" : failure);
        } else if (checkout.get("order") == null) {
            callback.onResult(false);
        } else {
            callback.onResult(true, checkout.get("order"));
        }
        return Unit.INSTANCE;
    }
}
