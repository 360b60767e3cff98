package app.network;

import com.belrito.BelritoApplication;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes checkoutEmailUpdateV2 for the current checkout: the checkout with the shopper's e-mail,
 * or the checkout user error of an e-mail the shop refuses. Answered through
 * {@link CheckoutEmailCallback}.
 */
public final class CheckoutEmailMutation implements BasketModels.GraphQLMutation {
    public final String email;

    public CheckoutEmailMutation(String email) {
        this.email = email;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder sb = mutation.builder;
        mutation.field("checkoutEmailUpdateV2");
        sb.append("(checkoutId:");
        GraphqlEscaper.appendEscaped(sb, BelritoApplication.instance.checkout.getId().id);
        sb.append(",email:");
        GraphqlEscaper.appendEscaped(sb, email);
        sb.append("){checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
