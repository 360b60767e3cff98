package requests;

import app.model.Customer;
import graphql.GraphqlEscaper;
import io.realm.Realm;
import shop.BasketModels;

/**
 * Writes checkoutCustomerAssociateV2 for a stored checkout id and the signed-in customer's access
 * token: after a sign-in the customer's earlier checkout is taken up again, tied to them.
 */
public final class CheckoutByIdQuery implements BasketModels.GraphQLMutation {
    public final String checkoutId;

    public CheckoutByIdQuery(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        String accessToken;
        try (Realm realm = Realm.getDefaultInstance()) {
            Customer customer = realm.where(Customer.class).findFirst();
            accessToken = customer == null || customer.getAccessToken() == null ? "" : customer.getAccessToken();
        }
        StringBuilder sb = mutation.builder;
        mutation.field("checkoutCustomerAssociateV2");
        sb.append("(checkoutId:");
        GraphqlEscaper.appendEscaped(sb, checkoutId);
        sb.append(",customerAccessToken:");
        GraphqlEscaper.appendEscaped(sb, accessToken);
        sb.append("){checkout{id,webUrl},customer{id,email},checkoutUserErrors{code,field,message}}");
    }
}
