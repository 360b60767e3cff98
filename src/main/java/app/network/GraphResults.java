package app.network;

import graphsupport.ErrorEntry;
import shop.BasketModels;
import shop.LoginResult;

import java.util.List;

/**
 * Reads a Storefront call's outcome the way the checkout handlers need it: the data, and why it
 * failed (the call's failure, the first GraphQL error, or the mutation payload's first user
 * error).
 */
final class GraphResults {

    private GraphResults() {}

    /** The response data, or null when the call failed. */
    static BasketModels.JsonObjectNode data(LoginResult result) {
        return result instanceof LoginResult.LoginSuccess ? ((LoginResult.LoginSuccess) result).response.data : null;
    }

    /** The mutation's payload, or null when the call failed. */
    static BasketModels.CheckoutData payload(LoginResult result) {
        BasketModels.JsonObjectNode data = data(result);
        return data instanceof BasketModels.CustomerAccessTokenResult ? ((BasketModels.CustomerAccessTokenResult) data).payload() : null;
    }

    /** Why the call failed ("" when there is no message), or null when it succeeded. */
    static String failure(LoginResult result) {
        if (result instanceof LoginResult.LoginFailure) {
            String message = ((LoginResult.LoginFailure) result).exception.getMessage();
            return message == null ? "" : message;
        }
        LoginResult.Response response = ((LoginResult.LoginSuccess) result).response;
        if (response.hasErrors) {
            List<ErrorEntry> errors = response.errors;
            return errors.get(0).message;
        }
        if (response.data == null) {
            return "";
        }
        BasketModels.CheckoutData payload = payload(result);
        if (payload != null && !payload.userErrors().isEmpty()) {
            return payload.userErrors().get(0).getMessage();
        }
        return null;
    }
}
