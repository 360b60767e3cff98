/*
 * Forwards the outcome of saving a page of collection products to the main thread. Each result
 * posts a ProductsPageRunnable with the success flag, the results array and the page state given
 * at construction: existing list, collection response, activity, category id, callback, sort
 * option and product list.
 */
package app.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import analytics.FilterResultCallback;
import app.model.SortOption;
import io.realm.RealmList;
import shop.BasketModels;

public final class ProductsPageResultPoster implements ResultCallback {
    public final RealmList existing;

    public final BasketModels.CollectionNode response;

    public final Activity activity;

    public final String categoryId;

    public final FilterResultCallback callback;

    public final SortOption filter;

    public final ArrayList products;

    public ProductsPageResultPoster(RealmList existing, BasketModels.CollectionNode response, Activity activity, String categoryId, FilterResultCallback callback, SortOption filter, ArrayList products) {
        this.existing = existing;
        this.response = response;
        this.activity = activity;
        this.categoryId = categoryId;
        this.callback = callback;
        this.filter = filter;
        this.products = products;
    }

    @Override  // app.network.ResultCallback
    public final void onResult(boolean success, Object[] results) {
        RealmList existing = this.existing;
        BasketModels.CollectionNode response = this.response;
        Activity activity = this.activity;
        String categoryId = this.categoryId;
        FilterResultCallback callback = this.callback;
        SortOption filter = this.filter;
        ArrayList products = this.products;
        // A new Handler on the main looper is made for each call, so the runnable runs on the main
        // thread no matter which thread reported the result.
        new Handler(Looper.getMainLooper()).post(new ProductsPageRunnable(success, results, existing, response, activity, categoryId, callback, filter, products));
    }
}
