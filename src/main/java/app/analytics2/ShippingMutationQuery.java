package app.analytics2;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes the mutation that saves the shipping step's address to the customer's account:
 * customerAddressUpdate of the saved address when there is one, else customerAddressCreate. The
 * saved address and the customer user errors come back.
 */
public final class ShippingMutationQuery implements BasketModels.GraphQLMutation {
    public final String customerAccessToken;
    public final BasketModels.AddressInput address;
    public final BasketModels.ShippingInput input;

    public ShippingMutationQuery(String customerAccessToken, BasketModels.AddressInput address, BasketModels.ShippingInput input) {
        this.customerAccessToken = customerAccessToken;
        this.address = address;
        this.input = input;
    }

    @Override
    public void write(BasketModels.CustomerPayload params) {
        StringBuilder query = params.builder;
        params.field(address == null ? "customerAddressCreate" : "customerAddressUpdate");
        query.append("(customerAccessToken:");
        GraphqlEscaper.appendEscaped(query, customerAccessToken);
        if (address != null) {
            query.append(",id:");
            GraphqlEscaper.appendEscaped(query, address.getId().id);
        }
        query.append(",address:");
        input.appendTo(query);
        query.append("){customerAddress{");
        BasketModels.SelectionWriter writer = new BasketModels.SelectionWriter(query);
        writer.open();
        for (String field : new String[]{"address1", "address2", "city", "company", "country", "firstName", "lastName", "phone", "province", "zip"}) {
            writer.field(field);
        }
        query.append("},customerUserErrors{code,field,message}}");
    }
}
