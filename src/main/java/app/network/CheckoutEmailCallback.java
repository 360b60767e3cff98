/*
 * Interprets the result of the updateCheckoutEmailAddress mutation. A success with no GraphQL
 * errors and no userErrors stores the returned checkout through the application's saveCheckout and
 * calls listener.onResult(true). Otherwise it reports to ErrorReporter and calls onResult(false,
 * message) with the first error's message. Exceptions while reading the response are caught,
 * reported and answered with onResult(false) and no message.
 */
package app.network;

import com.belrito.BelritoApplication;

import graphsupport.ErrorEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

import java.util.List;

/**
 * Handles the result of the checkout e-mail update: saves the updated checkout
 * and signals the caller, or passes on the checkout errors.
 */
public final class CheckoutEmailCallback implements Function1 {
    public final BasketModels.CustomerPayload checkoutClient;
    public final ResultCallback listener;

    @Override
    public final Object invoke(Object p0) {
        BasketModels.CustomerPayload checkoutClient = this.checkoutClient;
        ResultCallback listener = this.listener;
        LoginResult loginResult = (LoginResult) p0;
        if (loginResult instanceof LoginResult.LoginSuccess) {
            try {
                // Top-level GraphQL errors are checked before userErrors, and only the first
                // entry's message reaches the listener.
                if (((LoginResult.LoginSuccess) loginResult).response.hasErrors) {
                    ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateCheckoutEmailAddress", null);
                    listener.onResult(false, ((ErrorEntry) ((LoginResult.LoginSuccess) loginResult).response.errors.get(0)).message);
                    return Unit.INSTANCE;
                }
                // A non-empty userErrors list fails the update even when the response itself
                // reported no errors.
                if (!((List) ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().userErrors()).isEmpty()) {
                    ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateCheckoutEmailAddress", null);
                    listener.onResult(false, ((BasketModels.UserError) ((List) ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().userErrors()).get(0)).getMessage());
                    return Unit.INSTANCE;
                }
                BelritoApplication.instance.saveCheckout(((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().getCheckout());
                listener.onResult(true);
                return Unit.INSTANCE;
            } catch (Exception ignored) {
                ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateCheckoutEmailAddress", null);
                listener.onResult(false);
                return Unit.INSTANCE;
            }
        }
        ErrorReporter.report(checkoutClient, loginResult, "Shopify", "updateCheckoutEmailAddress", null);
        // Any result that is not LoginSuccess is cast to LoginFailure here, and its exception
        // message becomes the error text.
        listener.onResult(false, ((LoginResult.LoginFailure) loginResult).exception.getMessage());
        return Unit.INSTANCE;
    }

    public CheckoutEmailCallback(BasketModels.CustomerPayload checkoutClient, ResultCallback listener) {
        this.checkoutClient = checkoutClient;
        this.listener = listener;
    }
}
