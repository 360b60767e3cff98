/*
 * Routes the outcome of a product search to the activity's UI thread for a ResultCallback
 * listener. A success with no errors, or only errors that canIgnoreErrors accepts, runs ResultTask
 * with the result. A success with other errors is reported and runs ResultDispatchTask with the
 * result. Any other result is reported and runs UiActionRunnable, which is not given the result.
 */
package app.network;

import android.app.Activity;

import app.callback.UiActionRunnable;
import app.task.ResultTask;
import dispatch.ResultDispatchTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles the result of a product search query: reports failures and hands
 * the result to the listener on the UI thread.
 */
public final class SearchProductsCallback implements Function1 {
    public final BasketModels.QueryBuilder shop;
    public final Activity activity;
    public final ResultCallback listener;

    @Override
    public final Object invoke(Object p0) {
        BasketModels.QueryBuilder shop = this.shop;
        Activity activity = this.activity;
        ResultCallback listener = this.listener;
        LoginResult loginResult = (LoginResult) p0;
        if (loginResult instanceof LoginResult.LoginSuccess) {
            if (((LoginResult.LoginSuccess) loginResult).response.hasErrors) {
                if (!ProductRepository.canIgnoreErrors(loginResult)) {
                    // Reported under the same operation name as the filtered search,
                    // getShopifySearchProducts.
                    ErrorReporter.report(shop, loginResult, "Shopify", "getShopifySearchProducts", null);
                    activity.runOnUiThread(new ResultDispatchTask(listener, loginResult, 3));
                    return Unit.INSTANCE;
                }
            }
            activity.runOnUiThread(new ResultTask(listener, loginResult, 2));
            return Unit.INSTANCE;
        }
        ErrorReporter.report(shop, loginResult, "Shopify", "getShopifySearchProducts", null);
        activity.runOnUiThread(new UiActionRunnable(listener, 5));
        return Unit.INSTANCE;
    }

    public SearchProductsCallback(BasketModels.QueryBuilder shop, Activity activity, ResultCallback listener) {
        this.shop = shop;
        this.activity = activity;
        this.listener = listener;
    }
}
