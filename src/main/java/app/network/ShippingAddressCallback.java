/*
 * Interprets the result of the shipping address update. On a clean success it copies any returned
 * shipping and billing addresses onto the application's current checkout and answers the listener
 * with true and the checkout URL. On errors it reports to ErrorReporter and answers false with the
 * most specific message available. Exceptions while reading the response are caught, reported and
 * answered with a bare false.
 */
package app.network;

import com.belrito.BelritoApplication;

import graphsupport.ErrorEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles the result of the shipping address update: stores the session
 * shipping/billing addresses and hands the checkout URL to the caller.
 */
public final class ShippingAddressCallback implements Function1 {
    public final BasketModels.CustomerPayload checkoutClient;
    public final ResultCallback listener;

    @Override
    public final Object invoke(Object p0) {
        BasketModels.CustomerPayload checkoutClient = this.checkoutClient;
        ResultCallback listener = this.listener;
        LoginResult loginResult = (LoginResult) p0;
        if (loginResult instanceof LoginResult.LoginSuccess) {
            try {
                if (((LoginResult.LoginSuccess) loginResult).response.hasErrors) {
                    ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateShippingAddress", null);
                    // With GraphQL errors present, a userErrors message is preferred when data,
                    // payload and a non-empty userErrors list all exist; otherwise the first
                    // top-level error's message is used, e.g. null data gives errors[0].message.
                    if (((LoginResult.LoginSuccess) loginResult).response.data == null || ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload() == null || ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().userErrors().isEmpty()) {
                        listener.onResult(false, ((ErrorEntry) ((LoginResult.LoginSuccess) loginResult).response.errors.get(0)).message);
                        return Unit.INSTANCE;
                    }
                    listener.onResult(false, ((BasketModels.UserError) ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().userErrors().get(0)).getMessage());
                    return Unit.INSTANCE;
                }
                // Without top-level errors, a non-empty userErrors list still fails the update
                // with its first message.
                if (!((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().userErrors().isEmpty()) {
                    ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateShippingAddress", null);
                    listener.onResult(false, ((BasketModels.UserError) ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().userErrors().get(0)).getMessage());
                    return Unit.INSTANCE;
                }
                BasketModels.CheckoutData shipping = ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload();
                // Each address is copied only when the response includes it, so a missing billing
                // address leaves whatever the checkout already held.
                if (shipping.getCheckout().shippingAddress() != null) {
                    BelritoApplication.instance.checkout.setShippingAddress(shipping.getCheckout().shippingAddress());
                }
                if (shipping.getCheckout().billingAddress() != null) {
                    BelritoApplication.instance.checkout.setBillingAddress(shipping.getCheckout().billingAddress());
                }
                // On success the checkout URL is the single extra argument.
                listener.onResult(true, shipping.getCheckout().checkoutUrl());
                return Unit.INSTANCE;
            } catch (Exception ignored) {
                ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateShippingAddress", null);
                listener.onResult(false);
                return Unit.INSTANCE;
            }
        }
        ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateShippingAddress", null);
        // Non-success results are cast to LoginFailure and answered with the exception's message.
        listener.onResult(false, ((LoginResult.LoginFailure) loginResult).exception.getMessage());
        return Unit.INSTANCE;
    }

    public ShippingAddressCallback(BasketModels.CustomerPayload checkoutClient, ResultCallback listener) {
        this.checkoutClient = checkoutClient;
        this.listener = listener;
    }
}
