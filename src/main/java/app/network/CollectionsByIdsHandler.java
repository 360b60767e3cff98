/*
 * Handles the result of one of expected collection-by-ids requests that share an AtomicInteger
 * counter. A success without errors goes to a CollectionsByIdsRunnable posted on the main thread
 * together with the counter, expected count and callback. Every other outcome, including an
 * exception while handling a success, is reported under "getCollectionsByIds" and counts as one
 * finished request.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

public final class CollectionsByIdsHandler implements Function1 {
    public final BasketModels.QueryBuilder query;

    public final AtomicInteger counter;

    public final int expected;

    public final BooleanCallback callback;

    public final ArrayList products;

    public CollectionsByIdsHandler(BasketModels.QueryBuilder query, AtomicInteger counter, int expected, BooleanCallback callback, ArrayList products) {
        this.query = query;
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
        this.products = products;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        BasketModels.QueryBuilder query = this.query;
        AtomicInteger counter = this.counter;
        int expected = this.expected;
        BooleanCallback callback = this.callback;
        ArrayList products = this.products;
        LoginResult result = (LoginResult) arg;
        if(result instanceof LoginResult.LoginSuccess) {
            try {
                // Results with errors are logged and counted here as finished, without being
                // processed.
                if(((LoginResult.LoginSuccess) result).response.hasErrors) {
                    ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds", null);
                    // The increment that makes the counter equal expected fires onResult2(true),
                    // even if that request failed. With expected 3, the third finished request
                    // triggers it, however the earlier ones ended.
                    counter.getAndIncrement();
                    if(counter.get() == expected) {
                        callback.onResult2(true);
                    }
                    return Unit.INSTANCE;
                }
                // A Handler on the main looper runs the runnable on the main thread rather than on
                // the thread that delivered the result.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CollectionsByIdsRunnable(result, products, counter, expected, callback));
                return Unit.INSTANCE;
            }
            catch(Exception exception) {
                ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds", null);
                counter.getAndIncrement();
                if(counter.get() == expected) {
                    callback.onResult2(true);
                }
                return Unit.INSTANCE;
            }
        }
        // Any result that is not a LoginSuccess reaches this point and is counted like an error.
        ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds", null);
        counter.getAndIncrement();
        if(counter.get() == expected) {
            callback.onResult2(true);
        }
        return Unit.INSTANCE;
    }
}
