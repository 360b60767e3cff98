package app.network;

import com.belrito.BelritoApplication;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes checkoutDiscountCodeApplyV2 for the current checkout: the updated checkout, or the
 * checkout user error of a code the shop doesn't know.
 */
public final class DiscountMutation implements BasketModels.GraphQLMutation {
    public final String code;

    public DiscountMutation(String code) {
        this.code = code;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder sb = mutation.builder;
        mutation.field("checkoutDiscountCodeApplyV2");
        sb.append("(discountCode:");
        GraphqlEscaper.appendEscaped(sb, code);
        sb.append(",checkoutId:");
        GraphqlEscaper.appendEscaped(sb, BelritoApplication.instance.checkout.getId().id);
        sb.append("){checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
