package app.network;

import android.app.Activity;

import java.util.ArrayList;

import analytics.FilterResultCallback;
import app.model.SortOption;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the response of the products-by-category request. Each outcome ends in exactly one of
 * three ways: it is logged, the callback gets an empty result, or work is posted to the UI thread.
 */
public final class ProductsByCategoryHandler implements Function1 {
    public final ba.o_2.fa query;

    public final FilterResultCallback callback;

    public final Activity activity;

    public final RealmList realm;

    public final String categoryId;

    public final SortOption filter;

    public final ArrayList products;

    public ProductsByCategoryHandler(ba.o_2.fa query, FilterResultCallback callback, Activity activity, RealmList realm, String categoryId, SortOption filter, ArrayList products) {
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
        ba.o_2.fa query = this.query;
        FilterResultCallback callback = this.callback;
        Activity activity = this.activity;
        RealmList realm = this.realm;
        String categoryId = this.categoryId;
        SortOption filter = this.filter;
        ArrayList products = this.products;
        ba.b_2 result = (ba.b_2) arg;
        // Any result that is not a b_3 is only logged, and the callback is never invoked for it.
        if(result instanceof ba.b_2.b_3) {
            ba.b_2.b_3 success = (ba.b_2.b_3) result;
            // An ignorable error does not stop processing. The handler goes on to read the data as
            // if a.a were not set.
            if(success.a.a && !ProductRepository.isIgnorableError(result)) {
                AnalyticsLogger.logError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                callback.onResult(null, null, null, null, null, 0);
            }
            else {
                ea.a_2 data = success.a.b;
                // With no data, the callback still gets a call (all nulls and a count of 0), so
                // the caller is not left waiting.
                if(data == null) {
                    AnalyticsLogger.logError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                    callback.onResult(null, null, null, null, null, 0);
                    return Unit.INSTANCE;
                }
                ba.o_2.r2_2 collection = (ba.o_2.r2_2) ((ba.o_2.ea_2) data).q();
                if(collection == null || collection.n() == null) {
                    activity.runOnUiThread(new com.google.android.exoplayer2.ui.d0_2(callback, 7));
                }
                else {
                    // realm is passed along as the list already loaded, so the new page is added
                    // after those products.
                    activity.runOnUiThread(new ProductsPageTask(realm, collection, activity, categoryId, callback, filter, products));
                }
            }
        }
        else {
            AnalyticsLogger.logError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
        }
        return Unit.INSTANCE;
    }
}
