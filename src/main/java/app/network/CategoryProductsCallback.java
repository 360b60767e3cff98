/*
 * Turns the result of a products-by-category query into a call on a ProductCallback. A non-success
 * result, an error-flagged response that cannot be ignored, or a response without data is reported
 * to ErrorReporter and answered at once with onComplete(null, null) on the calling thread. A
 * response with data has its collection handed to the held Activity's UI thread, and the runnable
 * posted depends on whether the collection and its product list are both present. Every path
 * returns Unit.INSTANCE as Function1 requires.
 */
package app.network;

import android.app.Activity;

import app.handlers.ProductCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.callback.ScreenSetupRunnable;
import shop.BasketModels;
import shop.LoginResult;
import ui.SuccessRunnable;

public final class CategoryProductsCallback implements Function1 {
    public final BasketModels.QueryBuilder query;
    /**
     * Despite its name, this field holds the ProductCallback that receives results, while the
     * field named callback holds the Activity whose UI thread runs them.
     */
    public final ProductCallback activity;
    public final Activity callback;

    public CategoryProductsCallback(BasketModels.QueryBuilder query, ProductCallback callback, Activity listener) {
        this.query = query;
        this.activity = callback;
        this.callback = listener;
    }

    @Override
    public final Object invoke(Object p1) {
        LoginResult it = (LoginResult) p1;
        if (it instanceof LoginResult.LoginSuccess) {
            // An error-flagged response is reported and answered with null only when
            // ProductRepository.canIgnoreErrors(it) is false. Otherwise the data is still read below.
            if (((LoginResult.LoginSuccess) it).response.hasErrors && !ProductRepository.canIgnoreErrors(it)) {
                ErrorReporter.report(this.query, it, "Shopify", "getProductsByShopifyCategoryId", null);
                this.activity.onComplete(null, null);
            } else {
                BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) it).response.data;
                // Null data is reported like an error and returns early, so getCollection() below
                // never runs on null.
                if (data == null) {
                    ErrorReporter.report(this.query, it, "Shopify", "getProductsByShopifyCategoryId", null);
                    this.activity.onComplete(null, null);
                    return Unit.INSTANCE;
                }
                final BasketModels.CollectionNode collection = (BasketModels.CollectionNode) ((BasketModels.JsonObjectNode) data).getCollection();
                // A null collection and a collection whose getProducts() is null both take the
                // ScreenSetupRunnable branch; only a collection with products reaches
                // SuccessRunnable.
                if (collection != null && collection.getProducts() != null) {
                    this.callback.runOnUiThread(new SuccessRunnable(collection, this.activity, 5));
                } else {
                    this.callback.runOnUiThread(new ScreenSetupRunnable(this.activity, 4));
                }
            }
        } else {
            ErrorReporter.report(this.query, it, "Shopify Basket Widget", "getProductsByShopifyCategoryId", null);
            this.activity.onComplete(null, null);
        }
        return Unit.INSTANCE;
    }
}
