/*
 * Reads the available shipping rates from a checkout query result and hands them to the listener.
 * Rates are passed on only when the basket info, its shippingRates and a non-empty rates list are
 * all present. Every other outcome is reported under availableShippingRates and answered with
 * false, carrying the first error message, a localized no-shipping message or the failure's
 * exception message, or nothing after an exception.
 */
package app.network;

import android.content.Context;

import com.belrito.R;
import graphsupport.ErrorEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Extracts the available shipping rates from the checkout result and forwards
 * them to the caller.
 */
public final class ShippingRatesCallback implements Function1 {
    public final ResultCallback listener;
    public final Context context;

    @Override
    public final Object invoke(Object p0) {
        ResultCallback listener = this.listener;
        Context context = this.context;
        LoginResult loginResult = (LoginResult) p0;
        if (loginResult instanceof LoginResult.LoginSuccess) {
            try {
                if (((LoginResult.LoginSuccess) loginResult).response.hasErrors) {
                    // Each report builds its own shop query through CheckoutApi.buildShopQuery.
                    ErrorReporter.report(CheckoutApi.buildShopQuery(), loginResult, "Shopify", "availableShippingRates", null);
                    listener.onResult(false, ((ErrorEntry) ((LoginResult.LoginSuccess) loginResult).response.errors.get(0)).message);
                    return Unit.INSTANCE;
                }
                BasketModels.BasketInfo basketInfo = (BasketModels.BasketInfo) ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) loginResult).response.data).query();
                // An empty rates list counts the same as a missing one and falls through to the
                // no-shipping message below.
                if (basketInfo != null && basketInfo.shippingRates() != null && basketInfo.shippingRates().rates() != null && !basketInfo.shippingRates().rates().isEmpty()) {
                    listener.onResult(true, basketInfo.shippingRates().rates());
                    return Unit.INSTANCE;
                }
                ErrorReporter.report(CheckoutApi.buildShopQuery(), loginResult, "Shopify", "availableShippingRates", null);
                // This failure carries a string from the app's resources instead of a server
                // message.
                listener.onResult(false, context.getString(R.string.application_alert_message_checkout_no_shipping));
                return Unit.INSTANCE;
            } catch (Exception ignored) {
                ErrorReporter.report(CheckoutApi.buildShopQuery(), loginResult, "Shopify", "availableShippingRates", null);
                listener.onResult(false);
                return Unit.INSTANCE;
            }
        }
        ErrorReporter.report(CheckoutApi.buildShopQuery(), loginResult, "Shopify", "availableShippingRates", null);
        listener.onResult(false, ((LoginResult.LoginFailure) loginResult).exception.getMessage());
        return Unit.INSTANCE;
    }

    public ShippingRatesCallback(ResultCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
}
