package app.network;

import analytics.BooleanCallback;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles collections loaded by id in one request: they are kept as categories and the caller
 * gets true; a failed request is reported and the caller gets false.
 */
public final class AnalyticsManager implements Function1 {
    public final BasketModels.QueryBuilder query;
    public final BooleanCallback callback;
    public final ArrayList accumulator;

    public AnalyticsManager(BasketModels.QueryBuilder query, BooleanCallback callback, ArrayList accumulator) {
        this.query = query;
        this.callback = callback;
        this.accumulator = accumulator;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        if (GraphResults.failure(loginResult) != null) {
            ErrorReporter.report(query, loginResult, "Shopify", "getCollectionsByIds", null);
            callback.onResult2(false);
        } else {
            CollectionsByIdsRunnable.saveCollections(GraphResults.data(loginResult).getNodes(), accumulator);
            callback.onResult2(true);
        }
        return Unit.INSTANCE;
    }
}
