package handlers;

import com.belrito.BelritoApplication;

import app.network.ExceptionsHelper;
import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * The basket's discount code taken off the current checkout (checkoutDiscountCodeRemove),
 * answering with the checkout and its user errors.
 */
public final class CartQuery implements BasketModels.GraphQLMutation {
    public static final CartQuery INSTANCE = new CartQuery();

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder builder = mutation.builder;
        mutation.field("checkoutDiscountCodeRemove");
        builder.append("(checkoutId:");
        GraphqlEscaper.appendEscaped(builder, BelritoApplication.instance.checkout.getId().id);
        builder.append("){checkoutUserErrors{code,field,message},checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(builder));
        builder.append("}}");
    }
}
