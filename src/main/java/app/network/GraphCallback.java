package app.network;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles a checkout read again by id (kind 1): it becomes the current checkout and the caller
 * gets true with it; an unknown checkout or a failed call gives false with the message.
 */
public final class GraphCallback implements Function1 {
    public final BasketModels.QueryBuilder query;
    public final ResultCallback callback;
    public final int kind;

    public GraphCallback(BasketModels.QueryBuilder query, ResultCallback callback, int kind) {
        this.query = query;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        BasketModels.JsonObjectNode node = failure == null ? GraphResults.data(loginResult).query() : null;
        if (!(node instanceof BasketModels.BasketInfo)) {
            ErrorReporter.report(query, loginResult, "Shopify", "getCheckout", null);
            callback.onResult(false, failure == null ? "" : failure);
        } else {
            BelritoApplication.instance.saveCheckout((BasketModels.BasketInfo) node);
            callback.onResult(true, node);
        }
        return Unit.INSTANCE;
    }
}
