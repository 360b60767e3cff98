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

/**
 * Runs on the UI thread. It maps a page of category products, saves them, and hands the combined
 * list to ProductsPageResultPoster.
 */
public final class ProductsPageTask implements Runnable {
    public final RealmList existing;

    public final ba.o_2.r2_2 response;

    public final Activity activity;

    public final String categoryId;

    public final FilterResultCallback callback;

    public final SortOption filter;

    public final ArrayList products;

    public ProductsPageTask(RealmList existing, ba.o_2.r2_2 response, Activity activity, String categoryId, FilterResultCallback callback, SortOption filter, ArrayList products) {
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
        ba.o_2.r2_2 response = this.response;
        Activity activity = this.activity;
        String categoryId = this.categoryId;
        FilterResultCallback callback = this.callback;
        SortOption filter = this.filter;
        ArrayList products = this.products;
        // existing is copied so the list passed in is not changed here.
        RealmList allProducts = new RealmList();
        if(existing != null) {
            allProducts.addAll(existing);
        }
        if(response.n().n().size() > 0) {
            RealmList<Item> mappedProducts = PageMapper.mapProducts(response.n().n());
            Realm.U();
            RealmHelper.saveProducts(mappedProducts, new ProductsPageResultPoster(allProducts, response, activity, categoryId, callback, filter, products));
            return;
        }
        // An empty page returns an empty list with 0 as the last count. Nothing is saved and the
        // existing products are not returned.
        callback.onResult(new RealmList(), null, 0, response.n().p().n(), response.n().o(), 0);
    }
}
