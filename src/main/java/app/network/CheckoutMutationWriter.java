/*
 * Writes one of two checkout mutations into a CustomerPayload's StringBuilder, chosen by mode: 0
 * replaces the checkout's line items and any other value appends gift card codes. Both target the
 * checkout id held by the application instance, so a checkout must already exist before write is
 * called. Each mutation is followed by a selection set made of the checkout fields supplied by
 * ExceptionsHelper.selectFields plus the code, field and message of the user errors.
 */
package app.network;

import com.belrito.BelritoApplication;

import graphql.GraphId;
import graphql.GraphqlEscaper;
import shop.BasketModels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CheckoutMutationWriter implements BasketModels.GraphQLMutation {
    /**
     * List to serialize, whose element type depends on mode: LineItemInput objects for 0, gift
     * card code strings otherwise.
     */
    public final ArrayList items;
    /**
     * 0 selects checkoutLineItemsReplace; every other value, not only 1, selects
     * checkoutGiftCardsAppend.
     */
    public final int mode;

    public CheckoutMutationWriter(ArrayList arrayList, int mode) {
        this.mode = mode;
        this.items = arrayList;
    }

    @Override // shopapi.BasketModels.GraphQLMutation
    public final void write(BasketModels.CustomerPayload customerPayload) {
        switch (this.mode) {
            case 0:
                List lineItems = this.items;
                GraphId checkoutId = BelritoApplication.instance.checkout.getId();
                customerPayload.field("checkoutLineItemsReplace");
                customerPayload.builder.append("(lineItems:");
                customerPayload.builder.append('[');
                // The separator starts empty and becomes a comma after the first item, so three
                // items are written as [a,b,c] with no trailing comma, and an empty list yields
                // [].
                String separator = "";
                Iterator<BasketModels.LineItemInput> iterator = lineItems.iterator();
                while (iterator.hasNext()) {
                    customerPayload.builder.append(separator);
                    // Each LineItemInput serializes itself directly into the shared builder.
                    iterator.next().appendTo(customerPayload.builder);
                    separator = ",";
                }
                customerPayload.builder.append(']');
                customerPayload.builder.append(",checkoutId:");
                // The checkout id goes through GraphqlEscaper instead of being appended raw.
                GraphqlEscaper.appendEscaped(customerPayload.builder, checkoutId.id);
                customerPayload.builder.append(')');
                customerPayload.builder.append('{');
                StringBuilder builder = customerPayload.builder;
                ExceptionsHelper exceptionsHelper = new ExceptionsHelper();
                builder.append("checkout");
                builder.append('{');
                exceptionsHelper.selectFields(new BasketModels.SelectionWriter(builder));
                // Closes the checkout selection and adds userErrors as a sibling, giving
                // checkout{...},userErrors{code,field,message}.
                builder.append('}').append(',').append("userErrors").append('{').append("code").append(',').append("field").append(',').append("message").append('}');
                customerPayload.builder.append('}');
                return;
            default:
                List<String> giftCardCodes = this.items;
                GraphId giftCardCheckoutId = BelritoApplication.instance.checkout.getId();
                customerPayload.field("checkoutGiftCardsAppend");
                customerPayload.builder.append("(giftCardCodes:");
                customerPayload.builder.append('[');
                String codeSeparator = "";
                for (String code : giftCardCodes) {
                    customerPayload.builder.append(codeSeparator);
                    // Each code goes through the same escaping as the checkout id.
                    GraphqlEscaper.appendEscaped(customerPayload.builder, code.toString());
                    codeSeparator = ",";
                }
                customerPayload.builder.append(']');
                customerPayload.builder.append(",checkoutId:");
                GraphqlEscaper.appendEscaped(customerPayload.builder, giftCardCheckoutId.id);
                customerPayload.builder.append(')');
                customerPayload.builder.append('{');
                StringBuilder giftCardBuilder = customerPayload.builder;
                // Here checkoutUserErrors is written first and the checkout selection second, the
                // reverse of the mode 0 order.
                giftCardBuilder.append("checkoutUserErrors");
                giftCardBuilder.append('{');
                giftCardBuilder.append("code");
                giftCardBuilder.append(',');
                giftCardBuilder.append("field");
                giftCardBuilder.append(',');
                giftCardBuilder.append("message");
                giftCardBuilder.append('}');
                ExceptionsHelper giftCardFields = new ExceptionsHelper();
                giftCardBuilder.append(',');
                giftCardBuilder.append("checkout");
                giftCardBuilder.append('{');
                giftCardFields.selectFields(new BasketModels.SelectionWriter(giftCardBuilder));
                giftCardBuilder.append('}');
                // Closes the selection set opened right after the argument list.
                customerPayload.builder.append('}');
                return;
        }
    }
}
