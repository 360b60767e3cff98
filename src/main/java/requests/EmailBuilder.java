package requests;

import shop.BasketModels;

/**
 * Writes the customerAccessTokenCreate mutation for an e-mail and password: the new access token
 * and its expiry, or the customer user errors (an unknown e-mail or wrong password).
 */
public final class EmailBuilder implements BasketModels.GraphQLMutation {
    public final BasketModels.EmailInput input;

    public EmailBuilder(BasketModels.EmailInput input) {
        this.input = input;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        mutation.field("customerAccessTokenCreate");
        mutation.builder.append("(input:");
        input.appendTo(mutation.builder);
        mutation.builder.append("){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
    }
}
