/*
 * Turns the answer of a customer address save into a ResultCallback answer, checked in three
 * stages: a failed request, then GraphQL errors in the response, then a missing payload or
 * customer user errors. Each failure is reported under the request payload with the
 * "customerAddressSave" tag and answers false with its first message. Only a clean answer reaches
 * the callback as true, with the saved address.
 */
package api;

import app.network.ErrorReporter;
import app.network.ResultCallback;
import graphsupport.ErrorEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * The answer of a customer address save (customerAddressCreate / customerAddressUpdate): the
 * callback gets true with the saved address, or false with why it failed.
 */
public final class MutationCallback implements Function1 {
    public final BasketModels.CustomerPayload payload;
    public final ResultCallback callback;

    public MutationCallback(BasketModels.CustomerPayload payload, ResultCallback callback) {
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult loginResult = (LoginResult) result;
        if (loginResult instanceof LoginResult.LoginFailure) {
            ErrorReporter.report(payload, loginResult, "Shopify", "customerAddressSave", null);
            callback.onResult(false, ((LoginResult.LoginFailure) loginResult).exception.getMessage());
            return Unit.INSTANCE;
        }
        LoginResult.Response response = ((LoginResult.LoginSuccess) loginResult).response;
        // Only the first GraphQL error's message is passed on, even when several came back.
        if (response.hasErrors) {
            ErrorReporter.report(payload, loginResult, "Shopify", "customerAddressSave", null);
            callback.onResult(false, ((ErrorEntry) response.errors.get(0)).message);
            return Unit.INSTANCE;
        }
        BasketModels.CheckoutData saved = response.data instanceof BasketModels.CustomerAccessTokenResult
                ? ((BasketModels.CustomerAccessTokenResult) response.data).payload() : null;
        // saved is null when the data is not a CustomerAccessTokenResult; the callback then gets
        // false with a null message.
        if (saved == null || !saved.userErrors().isEmpty()) {
            ErrorReporter.report(payload, loginResult, "Shopify", "customerAddressSave", null);
            callback.onResult(false, saved == null ? null : saved.userErrors().get(0).getMessage());
            return Unit.INSTANCE;
        }
        callback.onResult(true, saved.get("customerAddress"));
        return Unit.INSTANCE;
    }
}
