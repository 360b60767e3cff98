package queries;

import app.network.ExceptionsHelper;
import shop.BasketModels;

/**
 * Writes the checkoutCreate mutation for the basket's lines and the buyer's country: the new
 * checkout with the fields the app reads, and the checkout user errors.
 */
public final class CheckoutInputQuery implements BasketModels.GraphQLMutation {
    public final BasketModels.CheckoutInput input;

    public CheckoutInputQuery(BasketModels.CheckoutInput input) {
        this.input = input;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder sb = mutation.builder;
        mutation.field("checkoutCreate");
        sb.append("(input:");
        input.appendTo(sb);
        sb.append("){checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
