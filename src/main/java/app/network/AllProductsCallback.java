/*
 * Receives the outcome of the all-products query and routes it to one of three tasks run on the
 * activity's UI thread. A success with no errors, or only errors that canIgnoreErrors accepts,
 * runs ProductListTask with the product list, result, activity, sort option and listener. A
 * success with other errors, or any non-success result, is first reported to ErrorReporter with
 * the query and then signals the listener through ListenerTask or NotifyTask. Every path returns
 * Unit.INSTANCE, as a Function1 caller expects.
 */
package app.network;

import android.app.Activity;

import analytics.FilterResultCallback;
import app.model.SortOption;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import loader.ProductListTask;
import notify.NotifyTask;
import shop.BasketModels;
import shop.LoginResult;
import ui.ListenerTask;

/**
 * Handles the result of the all-products query: reports failures and hands
 * the result to the listener on the UI thread.
 */
public final class AllProductsCallback implements Function1 {
    /**
     * Query that was sent; it goes to ErrorReporter with the result on both failure paths so a
     * report can be traced to it.
     */
    public final BasketModels.QueryBuilder shop;
    public final Activity activity;
    public final FilterResultCallback listener;
    public final RealmList productList;
    public final SortOption productLoader;

    @Override
    public final Object invoke(Object p0) {
        BasketModels.QueryBuilder shop = this.shop;
        Activity activity = this.activity;
        FilterResultCallback listener = this.listener;
        RealmList productList = this.productList;
        SortOption productLoader = this.productLoader;
        // The argument is cast without a check, so anything other than a LoginResult throws
        // ClassCastException here.
        LoginResult loginResult = (LoginResult) p0;
        if (loginResult instanceof LoginResult.LoginSuccess) {
            if (((LoginResult.LoginSuccess) loginResult).response.hasErrors) {
                // Errors that canIgnoreErrors accepts fall through to the normal product path
                // below instead of failing the load.
                if (!ProductRepository.canIgnoreErrors(loginResult)) {
                    ErrorReporter.report(shop, loginResult, "Shopify", "getAllShopifyProducts", null);
                    activity.runOnUiThread(new ListenerTask(listener, 2));
                    return Unit.INSTANCE;
                }
            }
            activity.runOnUiThread(new ProductListTask(productList, loginResult, activity, productLoader, listener, 1));
            return Unit.INSTANCE;
        }
        // Reached for every result that is not LoginSuccess, such as a LoginFailure.
        ErrorReporter.report(shop, loginResult, "Shopify", "getAllShopifyProducts", null);
        activity.runOnUiThread(new NotifyTask(listener, 3));
        return Unit.INSTANCE;
    }

    public AllProductsCallback(BasketModels.QueryBuilder shop, Activity activity, FilterResultCallback listener, RealmList productList, SortOption productLoader) {
        this.shop = shop;
        this.activity = activity;
        this.listener = listener;
        this.productList = productList;
        this.productLoader = productLoader;
    }
}
