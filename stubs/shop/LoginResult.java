package shop;

import graphsupport.ErrorEntry;

import java.util.List;

/**
 * Stand-in for the Storefront SDK's call result (GraphCallResult): a {@link LoginSuccess} holding
 * the service's {@link Response}, or a {@link LoginFailure} when the call itself failed.
 */
public abstract class LoginResult {

    private LoginResult() {}

    /** The GraphQL response: data and the errors list. */
    public static final class Response {
        public final BasketModels.JsonObjectNode data;
        public final List<ErrorEntry> errors;
        public final boolean hasErrors;

        public Response(BasketModels.JsonObjectNode data, List<ErrorEntry> errors) {
            this.data = data;
            this.errors = errors;
            this.hasErrors = !errors.isEmpty();
        }

        @Override
        public String toString() {
            return "Response{data=" + data + ", errors=" + errors + "}";
        }
    }

    public static final class LoginSuccess extends LoginResult {
        public final Response response;

        public LoginSuccess(Response response) {
            this.response = response;
        }

        @Override
        public String toString() {
            return response.toString();
        }
    }

    public static final class LoginFailure extends LoginResult {
        public final Exception exception;

        public LoginFailure(Exception exception) {
            this.exception = exception;
        }

        @Override
        public String toString() {
            return "Failure{" + exception + "}";
        }
    }
}
