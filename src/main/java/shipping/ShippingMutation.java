package shipping;

import app.network.ExceptionsHelper;
import com.belrito.BelritoApplication;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes checkoutShippingAddressUpdateV2 for the current checkout: the checkout with its new
 * shipping address (and the rates that follow from it), or the checkout user errors.
 */
public final class ShippingMutation implements BasketModels.GraphQLMutation {
    public final BasketModels.ShippingInput address;

    public ShippingMutation(BasketModels.ShippingInput address) {
        this.address = address;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder sb = mutation.builder;
        mutation.field("checkoutShippingAddressUpdateV2");
        sb.append("(shippingAddress:");
        address.appendTo(sb);
        sb.append(",checkoutId:");
        GraphqlEscaper.appendEscaped(sb, BelritoApplication.instance.checkout.getId().id);
        sb.append("){checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
