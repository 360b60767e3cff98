package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Hands the caller the product looked up by handle: true with it, or false with the failure's
 * message ("" when the shop has no product of that handle).
 */
public final class AppsFlyerListener implements Function1 {
    public final BasketModels.QueryBuilder query;
    public final ResultCallback callback;

    public AppsFlyerListener(BasketModels.QueryBuilder query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        Object product = failure == null ? GraphResults.data(loginResult).get("product") : null;
        if (product == null) {
            ErrorReporter.report(query, loginResult, "Shopify", "getShopifyProductByHandle", null);
            callback.onResult(false, failure == null ? "" : failure);
        } else {
            callback.onResult(true, product);
        }
        return Unit.INSTANCE;
    }
}
