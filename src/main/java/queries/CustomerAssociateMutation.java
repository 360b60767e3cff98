package queries;

import app.network.ExceptionsHelper;
import com.belrito.BelritoApplication;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes checkoutCustomerAssociateV2: ties the current checkout to the customer whose access
 * token is given, answered with the checkout and the checkout user errors.
 */
public final class CustomerAssociateMutation implements BasketModels.GraphQLMutation {
    public final String customerAccessToken;

    public CustomerAssociateMutation(String customerAccessToken) {
        this.customerAccessToken = customerAccessToken;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder sb = mutation.builder;
        mutation.field("checkoutCustomerAssociateV2");
        sb.append("(checkoutId:");
        GraphqlEscaper.appendEscaped(sb, BelritoApplication.instance.checkout.getId().id);
        sb.append(",customerAccessToken:");
        GraphqlEscaper.appendEscaped(sb, customerAccessToken);
        sb.append("){checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(sb));
        sb.append("},customer{id,email},checkoutUserErrors{code,field,message}}");
    }
}
