/*
 * Handles the response to a remove-gift-card checkout mutation, which invoke receives as a
 * LoginResult. A failed result, GraphQL errors or checkout user errors are reported and answered
 * with false and the first message. On success it deletes the local cart item keyed by the stored
 * id, saves the checkout returned by the server, and answers true. The whole body sits in one try,
 * so any exception ends in a report and a false with no message.
 */
package app.network;

import com.belrito.BelritoApplication;

import java.util.List;

import analytics.RealmHelper;
import graphsupport.ErrorEntry;
import graphql.GraphId;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

public final class RemoveGiftCardHandler implements Function1 {

    public final BasketModels.CustomerPayload mutation;
    public final ResultCallback callback;
    /**
     * Its string id is the key RealmHelper.removeCartItemById deletes after a successful removal.
     */
    public final GraphId checkoutId;

    public RemoveGiftCardHandler(
        BasketModels.CustomerPayload mutation,
        ResultCallback callback,
        GraphId checkoutId
    ) {
        this.mutation = mutation;
        this.callback = callback;
        this.checkoutId = checkoutId;
    }

    @Override
    public final Object invoke(Object result) {
        BasketModels.CustomerPayload mutation = this.mutation;
        ResultCallback callback = this.callback;
        GraphId checkoutId = this.checkoutId;
        LoginResult loginResult = (LoginResult) result;
        // The try also covers the failure branch, so a cast problem there still ends in the catch
        // below.
        try {
            if (loginResult instanceof LoginResult.LoginSuccess) {
                // GraphQL-level errors: the first error's message goes back to the caller. An empty
                // errors list throws, and the catch below handles it.
                if (((LoginResult.LoginSuccess) loginResult).response.hasErrors) {
                    ErrorReporter.report(mutation, loginResult, "Shopify", "removeGiftCard", null);
                    callback.onResult(false,
                        ((ErrorEntry) ((LoginResult.LoginSuccess) loginResult).response.errors.get(0)).message);
                } else {

                    BasketModels.CustomerAccessTokenResult payload =
                        ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data);
                    BasketModels.JsonObjectNode data = payload.payload();
                    List<BasketModels.UserError> checkoutUserErrors =
                        (List<BasketModels.UserError>) data.get("checkoutUserErrors");

                    // A non-empty checkoutUserErrors list means the server refused the removal
                    // even though the GraphQL call itself succeeded.
                    if (!checkoutUserErrors.isEmpty()) {
                        ErrorReporter.report(mutation, loginResult,
                            "Shopify", "removeGiftCard", null);
                        // Reads the same list again from the response and returns the message of
                        // its first entry.
                        callback.onResult(false,
                            ((BasketModels.UserError) ((List) ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) loginResult).response.data).payload().get("checkoutUserErrors")).get(0)).getMessage());
                    } else {
                        // The local item is removed first; then the response's checkout replaces
                        // the saved one, and the callback gets true with no data.
                        RealmHelper.removeCartItemById(checkoutId.id);
                        BelritoApplication.instance.saveCheckout((BasketModels.BasketInfo) payload.payload().get("checkout"));
                        callback.onResult(true);
                    }
                }
            } else {
                ErrorReporter.report(mutation, loginResult, "Shopify", "removeGiftCard", null);
                // Every result that is not LoginSuccess is treated as LoginFailure, and its
                // exception message goes to the caller.
                callback.onResult(false, ((LoginResult.LoginFailure) loginResult).exception.getMessage());
            }
        } catch (Exception e) {
            ErrorReporter.report(mutation, loginResult, "Shopify", "removeGiftCard", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }

}
