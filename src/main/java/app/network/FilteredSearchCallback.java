/*
 * Routes the outcome of a filtered product search to the activity's UI thread. A success with no
 * errors, or only errors that canIgnoreErrors accepts, runs ProductsFetchTask with the product
 * list, search text, sort order, filters, sort option and listener. A success with other errors,
 * or any non-success result, is reported under getShopifySearchProducts, and the listener is
 * signalled by one of two different runnables. Every path returns Unit.INSTANCE.
 */
package app.network;

import android.app.Activity;

import analytics.FilterResultCallback;
import app.handlers.DeferredActionRunnable;
import app.model.SortOption;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

import java.util.List;

/**
 * Handles the result of a filtered product search: reports failures and runs a
 * {@link ProductsFetchTask} with the result on the UI thread.
 */
public final class FilteredSearchCallback implements Function1 {
    public final BasketModels.QueryBuilder shop;
    public final Activity activity;
    public final FilterResultCallback listener;
    public final RealmList productList;
    /**
     * Search text, sort order and filters are not read here; they pass unchanged to
     * ProductsFetchTask alongside the raw result.
     */
    public final String query;
    public final String sortOrder;
    public final List filters;
    public final SortOption productLoader;

    @Override
    public final Object invoke(Object p0) {
        BasketModels.QueryBuilder shop = this.shop;
        Activity activity = this.activity;
        FilterResultCallback listener = this.listener;
        RealmList productList = this.productList;
        String query = this.query;
        String sortOrder = this.sortOrder;
        List filters = this.filters;
        SortOption productLoader = this.productLoader;
        LoginResult loginResult = (LoginResult) p0;
        if (loginResult instanceof LoginResult.LoginSuccess) {
            if (((LoginResult.LoginSuccess) loginResult).response.hasErrors) {
                // Only errors that canIgnoreErrors rejects take this branch; accepted ones
                // continue as a normal result.
                if (!ProductRepository.canIgnoreErrors(loginResult)) {
                    ErrorReporter.report(shop, loginResult, "Shopify", "getShopifySearchProducts", null);
                    activity.runOnUiThread(new com.appsflyer.internal.c_2(listener, 4));
                    return Unit.INSTANCE;
                }
            }
            activity.runOnUiThread(new ProductsFetchTask(productList, loginResult, activity, query, sortOrder, filters, productLoader, listener));
            return Unit.INSTANCE;
        }
        // Any result other than LoginSuccess lands here, signalled by a different runnable from
        // the error branch above.
        ErrorReporter.report(shop, loginResult, "Shopify", "getShopifySearchProducts", null);
        activity.runOnUiThread(new DeferredActionRunnable(listener, 1));
        return Unit.INSTANCE;
    }

    public FilteredSearchCallback(BasketModels.QueryBuilder shop, Activity activity, FilterResultCallback listener, RealmList productList, String query, String sortOrder, List filters, SortOption productLoader) {
        this.shop = shop;
        this.activity = activity;
        this.listener = listener;
        this.productList = productList;
        this.query = query;
        this.sortOrder = sortOrder;
        this.filters = filters;
        this.productLoader = productLoader;
    }
}
