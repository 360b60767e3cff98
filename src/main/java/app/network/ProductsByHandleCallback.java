package app.network;

import analytics.BooleanCallback;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles a collection looked up by handle: it is kept as a category and the caller gets true;
 * an unknown handle or a failed request gives false.
 */
public final class ProductsByHandleCallback implements Function1 {
    public final BasketModels.QueryBuilder query;
    public final BooleanCallback callback;
    public final ArrayList accumulator;

    public ProductsByHandleCallback(BasketModels.QueryBuilder query, BooleanCallback callback, ArrayList accumulator) {
        this.query = query;
        this.callback = callback;
        this.accumulator = accumulator;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        BasketModels.CollectionNode collection = GraphResults.failure(loginResult) == null
                ? GraphResults.data(loginResult).getCollection() : null;
        if (collection == null) {
            ErrorReporter.report(query, loginResult, "Shopify", "getCollectionByHandle", null);
            callback.onResult2(false);
        } else {
            CollectionsByIdsRunnable.saveCollections(Collections.singletonList(collection), accumulator);
            callback.onResult2(true);
        }
        return Unit.INSTANCE;
    }
}
