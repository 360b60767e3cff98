/*
 * Builds one page of collection products. It copies the already loaded products into a new list,
 * maps the collection's product edges through PageMapper.mapProducts and passes them to
 * RealmHelper.saveProducts with a ProductsPageResultPoster that carries the page state. A
 * collection with no product edges answers the callback at once with an empty list, the page's
 * hasNextPage and filters, and 0.
 */
package app.network;

import android.app.Activity;

import java.util.ArrayList;

import analytics.FilterResultCallback;
import analytics.PageMapper;
import analytics.RealmHelper;
import app.model.Item;
import app.model.SortOption;
import io.realm.Realm;
import io.realm.RealmList;
import shop.BasketModels;

public final class ProductsPageTask implements Runnable {
    public final RealmList existing;

    public final BasketModels.CollectionNode response;

    public final Activity activity;

    public final String categoryId;

    public final FilterResultCallback callback;

    public final SortOption filter;

    public final ArrayList products;

    public ProductsPageTask(RealmList existing, BasketModels.CollectionNode response, Activity activity, String categoryId, FilterResultCallback callback, SortOption filter, ArrayList products) {
        this.existing = existing;
        this.response = response;
        this.activity = activity;
        this.categoryId = categoryId;
        this.callback = callback;
        this.filter = filter;
        this.products = products;
    }

    @Override
    public final void run() {
        RealmList existing = this.existing;
        BasketModels.CollectionNode response = this.response;
        Activity activity = this.activity;
        String categoryId = this.categoryId;
        FilterResultCallback callback = this.callback;
        SortOption filter = this.filter;
        ArrayList products = this.products;
        RealmList allProducts = new RealmList();
        if(existing != null) {
            allProducts.addAll(existing);
        }
        // response and its products must be non-null here; ProductsByCategoryHandler posts this
        // task only after checking both.
        if(response.getProducts().getEdges().size() > 0) {
            RealmList<Item> mappedProducts = PageMapper.mapProducts(response.getProducts().getEdges());
            Realm realm = Realm.getDefaultInstance();
            // On this path the callback is not called here; it travels inside
            // ProductsPageResultPoster, which posts the saved results back to the main thread.
            RealmHelper.saveProducts(mappedProducts, new ProductsPageResultPoster(allProducts, response, activity, categoryId, callback, filter, products));
            realm.close();
            return;
        }
        callback.onResult(new RealmList(), null, 0, response.getProducts().getPageInfo().getHasNextPage(), response.getProducts().getFilters(), 0);
    }
}
