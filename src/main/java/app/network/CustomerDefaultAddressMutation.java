/*
 * Builds the customerDefaultAddressUpdate mutation text from a customer access token and the
 * GraphId of the address to make default. Both arguments are written as escaped GraphQL strings.
 * The selection asks for the customer's id and full default address, plus customerUserErrors with
 * code, message and field. Every brace is appended by hand, so a change to the selection must keep
 * them balanced.
 */
package app.network;

import graphql.GraphId;
import graphql.GraphqlEscaper;
import shop.BasketModels;

public final class CustomerDefaultAddressMutation implements BasketModels.GraphQLMutation {
    public final String customerAccessToken;

    public final GraphId addressId;

    public CustomerDefaultAddressMutation(String customerAccessToken,
                                          GraphId addressId) {
        this.customerAccessToken = customerAccessToken;
        this.addressId = addressId;
    }

    @Override
    public final void write(BasketModels.CustomerPayload params) {
        String customerAccessToken = this.customerAccessToken;
        GraphId addressId = this.addressId;
        params.field("customerDefaultAddressUpdate");
        StringBuilder query = params.builder;
        query.append('(');
        query.append("customerAccessToken:");
        GraphqlEscaper.appendEscaped(query, customerAccessToken.toString());
        query.append(',');
        query.append("addressId:");
        // The string id inside the GraphId is what the server receives, escaped like the token.
        GraphqlEscaper.appendEscaped(query, addressId.id);
        query.append(')');
        query.append('{');
        query.append("customer");
        query.append('{');
        query.append("id");
        query.append(',');
        query.append("defaultAddress");
        query.append('{');
        // The address fields are written through a SelectionWriter on the same builder, so they
        // land inside the defaultAddress braces opened just above.
        BasketModels.SelectionWriter writer = new BasketModels.SelectionWriter(query);
        writer.open();
        writer.field("formattedArea");
        writer.field("company");
        writer.field("address1");
        writer.field("countryCodeV2");
        writer.field("address2");
        writer.field("city");
        writer.field("province");
        writer.field("country");
        writer.field("firstName");
        writer.field("lastName");
        writer.field("name");
        writer.field("phone");
        writer.field("zip");
        // Closes defaultAddress; the next brace closes customer.
        query.append('}');
        query.append('}');
        query.append(',');
        query.append("customerUserErrors");
        query.append('{');
        query.append("code");
        query.append(',');
        query.append("message");
        query.append(',');
        query.append("field");
        query.append('}');
        // Closes the mutation field's selection that began after the argument list.
        query.append('}');
    }
}
