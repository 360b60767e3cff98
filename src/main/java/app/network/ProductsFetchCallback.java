package app.network;

import android.app.Activity;

import java.util.List;

import analytics.FilterResultCallback;
import analytics.PageMapper;
import app.model.SortOption;
import io.realm.RealmList;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Hands a page of search results, once stored, to the list on the UI thread: the products found
 * before followed by this page's, the page's last cursor, how many came, whether more follow, the
 * search's filters and its total count. A failed save tells the list nothing came.
 */
public final class ProductsFetchCallback implements ResultCallback {
    public final RealmList allProducts;
    public final BasketModels.ConnectionNode connection;
    public final Activity activity;
    public final String query;
    public final String sortKey;
    public final List productFilters;
    public final List edges;
    public final SortOption filter;
    public final FilterResultCallback callback;
    public final LoginResult response;

    public ProductsFetchCallback(RealmList allProducts, BasketModels.ConnectionNode connection, Activity activity,
                                 String query, String sortKey, List productFilters, List edges, SortOption filter,
                                 FilterResultCallback callback, LoginResult response) {
        this.allProducts = allProducts;
        this.connection = connection;
        this.activity = activity;
        this.query = query;
        this.sortKey = sortKey;
        this.productFilters = productFilters;
        this.edges = edges;
        this.filter = filter;
        this.callback = callback;
        this.response = response;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> {
            if (!success) {
                callback.onResult(null, null, null, null, null, 0);
                return;
            }
            // The stored products come back with the answer; the page is mapped again if they do not.
            List page = results != null && results.length > 0 && results[0] instanceof List
                    ? (List) results[0] : PageMapper.mapProducts(edges);
            allProducts.addAll(page);
            String cursor = edges.isEmpty() ? null
                    : ((BasketModels.EdgeNode) edges.get(edges.size() - 1)).getCursor();
            Object filters = ((BasketModels.JsonObjectNode) connection).fields.get("productFilters");
            callback.onResult(allProducts, cursor, page.size(), connection.getPageInfo().getHasNextPage(),
                    filters != null ? (List) filters : productFilters, connection.getTotalCount() == null ? 0 : connection.getTotalCount());
        });
    }
}
