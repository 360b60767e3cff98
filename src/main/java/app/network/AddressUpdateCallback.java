/*
 * Turns the raw result of the customerDefaultAddressUpdate call into a success-or-failure answer
 * for the caller, reporting a failure together with the payload that was sent.
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Handles customerDefaultAddressUpdate (kind 0): the caller gets true with the customer's new
 * default address, or false with the failure's message.
 */
public final class AddressUpdateCallback implements Function1 {
    public final BasketModels.CustomerPayload payload;
    public final ResultCallback callback;
    public final int kind;

    public AddressUpdateCallback(BasketModels.CustomerPayload payload, ResultCallback callback, int kind) {
        this.payload = payload;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        String failure = GraphResults.failure(loginResult);
        if (failure != null) {
            // Reported before the callback runs, so the failure is logged even if the callback
            // throws.
            ErrorReporter.report(payload, loginResult, "Shopify", "customerDefaultAddressUpdate", null);
            callback.onResult(false, failure);
        } else {
            // On success the payload's "customer" entry supplies the default address handed to the
            // caller.
            BasketModels.ShopifyFieldError customer = (BasketModels.ShopifyFieldError) GraphResults.payload(loginResult).get("customer");
            callback.onResult(true, customer.getDefaultAddress());
        }
        // Returns Unit as the Kotlin function result; the outcome travels only through the
        // callback.
        return Unit.INSTANCE;
    }
}
