package app.network;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import analytics.FilterResultCallback;
import analytics.PageMapper;
import app.model.SortOption;
import io.realm.RealmList;
import shop.BasketModels;

/**
 * Hands a collection's products page, once stored, to the list on the UI thread: the products
 * loaded before followed by this page's, the page's last cursor, how many came, whether more
 * follow, and the collection's filters. A failed save tells the list nothing came.
 */
public final class ProductsPageRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final RealmList existing;
    public final BasketModels.CollectionNode response;
    public final Activity activity;
    public final String categoryId;
    public final FilterResultCallback callback;
    public final SortOption filter;
    public final ArrayList products;

    public ProductsPageRunnable(boolean success, Object[] results, RealmList existing, BasketModels.CollectionNode response,
                                Activity activity, String categoryId, FilterResultCallback callback, SortOption filter,
                                ArrayList products) {
        this.success = success;
        this.results = results;
        this.existing = existing;
        this.response = response;
        this.activity = activity;
        this.categoryId = categoryId;
        this.callback = callback;
        this.filter = filter;
        this.products = products;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (!success) {
            callback.onResult(null, null, null, null, null, 0);
            return;
        }
        List<BasketModels.EdgeNode> edges = response.getProducts().getEdges();
        // The stored products come back with the answer; the page is mapped again if they do not.
        List page = results != null && results.length > 0 && results[0] instanceof List
                ? (List) results[0] : PageMapper.mapProducts(edges);
        existing.addAll(page);
        String cursor = edges.isEmpty() ? null : edges.get(edges.size() - 1).getCursor();
        callback.onResult(existing, cursor, page.size(), response.getProducts().getPageInfo().getHasNextPage(),
                response.getProducts().getFilters(), 0);
    }
}
