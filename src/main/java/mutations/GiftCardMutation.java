package mutations;

import com.belrito.BelritoApplication;

import app.network.ExceptionsHelper;
import graphql.GraphId;
import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * A gift card mutation of the current checkout. Kind 5: the applied gift card with the given id
 * is taken off (checkoutGiftCardRemoveV2), answering with the checkout and its user errors.
 */
public final class GiftCardMutation implements BasketModels.GraphQLMutation {
    public final GraphId appliedGiftCardId;
    public final int kind;

    public GiftCardMutation(GraphId appliedGiftCardId, int kind) {
        this.appliedGiftCardId = appliedGiftCardId;
        this.kind = kind;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder builder = mutation.builder;
        mutation.field("checkoutGiftCardRemoveV2");
        builder.append("(appliedGiftCardId:");
        GraphqlEscaper.appendEscaped(builder, appliedGiftCardId.id);
        builder.append(",checkoutId:");
        GraphqlEscaper.appendEscaped(builder, BelritoApplication.instance.checkout.getId().id);
        builder.append("){checkoutUserErrors{code,field,message},checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(builder));
        builder.append("}}");
    }
}
