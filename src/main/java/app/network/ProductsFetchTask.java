/*
 * Maps one page of search results to Item objects and starts saving them, beginning from a copy of
 * the products already loaded. When the search returned edges, each product node is mapped through
 * PageMapper.mapProduct. The list then goes to RealmHelper.saveProducts with a
 * ProductsFetchCallback that carries the combined list, the search connection and the query state.
 * With no edges, the callback gets an empty list with the page's hasNextPage, product filters and
 * total count.
 */
package app.network;

import android.app.Activity;

import java.util.List;

import analytics.FilterResultCallback;
import analytics.PageMapper;
import analytics.RealmHelper;
import app.model.Item;
import app.model.SortOption;
import io.realm.Realm;
import io.realm.RealmList;
import shop.BasketModels;
import shop.LoginResult;

public final class ProductsFetchTask implements Runnable {
    public final RealmList existing;

    public final LoginResult response;

    public final Activity activity;

    public final String categoryId;

    public final String sortKey;

    public final List productFilters;

    public final SortOption filter;

    public final FilterResultCallback callback;

    public ProductsFetchTask(RealmList existing, LoginResult response, Activity activity, String categoryId, String sortKey, List productFilters, SortOption filter, FilterResultCallback callback) {
        this.existing = existing;
        this.response = response;
        this.activity = activity;
        this.categoryId = categoryId;
        this.sortKey = sortKey;
        this.productFilters = productFilters;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RealmList existing = this.existing;
        LoginResult response = this.response;
        Activity activity = this.activity;
        String categoryId = this.categoryId;
        String sortKey = this.sortKey;
        List productFilters = this.productFilters;
        SortOption filter = this.filter;
        FilterResultCallback callback = this.callback;
        RealmList allProducts = new RealmList();
        // allProducts is a new list, so the existing list itself is not what gets handed on.
        if(existing != null) {
            allProducts.addAll(existing);
        }
        // The casts require response to be a LoginSuccess whose data has a search connection; any
        // other result throws here.
        BasketModels.ConnectionNode connection = ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) response).response.data).getSearch();
        List edges = (List) connection.get("edges");
        if(edges.size() > 0) {
            RealmList newProducts = new RealmList();
            for(Object edgeObject: edges) {
                BasketModels.EdgeNode edge = (BasketModels.EdgeNode) edgeObject;
                // instanceof is false for a null node, so edges without a product node are
                // skipped, as are products for which mapProduct returns null.
                if(edge != null && ((BasketModels.JsonObjectNode) edge.get("node")) instanceof BasketModels.ProductNode) {
                    Item item = PageMapper.mapProduct((BasketModels.ProductNode) ((BasketModels.JsonObjectNode) edge.get("node")));
                    if(item != null) {
                        newProducts.add(item);
                    }
                }
            }
            Realm realm = Realm.getDefaultInstance();
            try {
                // On this path the callback is not called directly; it is passed on inside
                // ProductsFetchCallback with the rest of the page state.
                RealmHelper.saveProducts(newProducts, new ProductsFetchCallback(allProducts, connection, activity, categoryId, sortKey, productFilters, edges, filter, callback, response));
            } finally {
                realm.close();
            }
            return;
        }
        callback.onResult(new RealmList(), null, 0, connection.getPageInfo().getHasNextPage(), (List) ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) response).response.data).getSearch().get("productFilters"), connection.getTotalCount());
    }
}
