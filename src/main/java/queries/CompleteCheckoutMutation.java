/*
 * Writes into the payload's StringBuilder and reads the checkout id from the application's current
 * checkout, so a checkout must exist before write runs. The checkout's fields come from
 * ExceptionsHelper.selectFields, and the completion fields are appended after them.
 */
package queries;

import app.network.ExceptionsHelper;
import com.belrito.BelritoApplication;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes the mutation that completes the current checkout into an order: with a payment token,
 * checkoutCompleteWithTokenizedPaymentV3 (amount, idempotency key, billing address, token and
 * type); without one, checkoutCompleteFree. The answer holds the checkout with its order.
 */
public final class CompleteCheckoutMutation implements BasketModels.GraphQLMutation {
    public final BasketModels.CompletionInput input;

    public CompleteCheckoutMutation(BasketModels.CompletionInput input) {
        this.input = input;
    }

    @Override
    public void write(BasketModels.CustomerPayload mutation) {
        StringBuilder sb = mutation.builder;
        // A null input and an input whose paymentData is null both choose the free branch; any
        // amount or key set on that input is then not sent.
        boolean free = input == null || input.paymentData == null;
        mutation.field(free ? "checkoutCompleteFree" : "checkoutCompleteWithTokenizedPaymentV3");
        sb.append("(checkoutId:");
        GraphqlEscaper.appendEscaped(sb, BelritoApplication.instance.checkout.getId().id);
        if (!free) {
            sb.append(",payment:{paymentAmount:{amount:");
            GraphqlEscaper.appendEscaped(sb, input.amount);
            // The currency code is appended unescaped, as a GraphQL enum value rather than a
            // quoted string.
            sb.append(",currencyCode:").append(input.currencyCode);
            sb.append("},idempotencyKey:");
            GraphqlEscaper.appendEscaped(sb, input.idempotencyKey);
            if (input.billingAddress != null) {
                sb.append(",billingAddress:");
                input.billingAddress.appendTo(sb);
            }
            sb.append(",paymentData:");
            GraphqlEscaper.appendEscaped(sb, input.paymentData);
            // A null type falls back to SHOPIFY_PAY, and the closing brace ends the payment object
            // opened above.
            sb.append(",type:").append(input.type == null ? "SHOPIFY_PAY" : input.type).append('}');
        }
        sb.append("){checkout{");
        new ExceptionsHelper().selectFields(new BasketModels.SelectionWriter(sb));
        // The leading comma continues the selection that selectFields wrote inside checkout{...}.
        sb.append(",completedAt,order{id,name,orderNumber,statusUrl,totalPriceV2{amount,currencyCode},totalTaxV2{amount,currencyCode},"
                + "totalShippingPriceV2{amount,currencyCode}}},checkoutUserErrors{code,field,message}}");
    }
}
