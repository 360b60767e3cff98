package app.network;

import com.belrito.BelritoApplication;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes checkoutShippingLineUpdate: the shipping rate (by its handle) the shopper chose for the
 * current checkout, answered with the checkout and its new totals.
 */
public final class RealmSchema implements BasketModels.GraphQLMutation {
    public final String handle;

    public RealmSchema(String handle) {
        this.handle = handle;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder sb = mutation.builder;
        mutation.field("checkoutShippingLineUpdate");
        sb.append("(checkoutId:");
        GraphqlEscaper.appendEscaped(sb, BelritoApplication.instance.checkout.getId().id);
        sb.append(",shippingRateHandle:");
        GraphqlEscaper.appendEscaped(sb, handle);
        sb.append("){checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
