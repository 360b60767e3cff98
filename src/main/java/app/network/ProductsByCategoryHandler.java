/*
 * Receives the result of a products-by-category query as a Kotlin Function1 and decides how the
 * page is built. A non-success result, errors that ProductRepository.canIgnoreErrors does not
 * accept, or missing data are reported under "getProductsByShopifyCategoryId" and answered at once
 * with an empty callback. A usable collection goes to a ProductsPageTask on the activity's UI
 * thread.
 */
package app.network;

import android.app.Activity;

import java.util.ArrayList;

import analytics.FilterResultCallback;
import app.model.SortOption;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

public final class ProductsByCategoryHandler implements Function1 {
    public final BasketModels.QueryBuilder query;

    public final FilterResultCallback callback;

    public final Activity activity;

    public final RealmList realm;

    public final String categoryId;

    public final SortOption filter;

    public final ArrayList products;

    public ProductsByCategoryHandler(BasketModels.QueryBuilder query, FilterResultCallback callback, Activity activity, RealmList realm, String categoryId, SortOption filter, ArrayList products) {
        this.query = query;
        this.callback = callback;
        this.activity = activity;
        this.realm = realm;
        this.categoryId = categoryId;
        this.filter = filter;
        this.products = products;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        BasketModels.QueryBuilder query = this.query;
        FilterResultCallback callback = this.callback;
        Activity activity = this.activity;
        RealmList realm = this.realm;
        String categoryId = this.categoryId;
        SortOption filter = this.filter;
        ArrayList products = this.products;
        LoginResult result = (LoginResult) arg;
        // Any result that is not a b_3 is logged, and the callback gets an empty result.
        if(result instanceof LoginResult.LoginSuccess) {
            LoginResult.LoginSuccess success = (LoginResult.LoginSuccess) result;
            // An ignorable error does not stop processing. The handler goes on to read the data as
            // if there were no errors.
            if(success.response.hasErrors && !ProductRepository.canIgnoreErrors(result)) {
                ErrorReporter.report(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                // The empty answer passes null for the five object arguments and 0 for the last
                // one.
                callback.onResult(null, null, null, null, null, 0);
            }
            else {
                BasketModels.JsonObjectNode data = success.response.data;
                if(data == null) {
                    ErrorReporter.report(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                    callback.onResult(null, null, null, null, null, 0);
                    return Unit.INSTANCE;
                }
                // query() is cast to a CollectionNode, so the response data must hold a collection
                // at that place.
                BasketModels.CollectionNode collection = (BasketModels.CollectionNode) ((BasketModels.JsonObjectNode) data).query();
                if(collection == null || collection.getProducts() == null) {
                    // A missing collection or products list is not reported. Instead, a different
                    // runnable built from the callback runs on the UI thread in place of the page
                    // task.
                    activity.runOnUiThread(new com.google.android.exoplayer2.ui.d0_2(callback, 7));
                }
                else {
                    // The RealmList held in realm becomes the task's existing list, which the task
                    // copies ahead of the newly mapped products.
                    activity.runOnUiThread(new ProductsPageTask(realm, collection, activity, categoryId, callback, filter, products));
                }
            }
        }
        else {
            ErrorReporter.report(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
            callback.onResult(null, null, null, null, null, 0);
        }
        return Unit.INSTANCE;
    }
}
