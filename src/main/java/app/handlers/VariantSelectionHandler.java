/*
 * Serves two uses, chosen by what target holds. As a Realm transaction, execute marks each variant
 * of a VariantItemAdapter available unless it is in the disabled set. As a GraphQL mutation, write
 * appends a checkoutShippingAddressUpdateV2 call for the application's current checkout, with a
 * ShippingInput argument, and selects the updated checkout plus its user errors.
 */
package app.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.VariantAdapter;

import app.model.ItemVariantInfo;

import app.network.ExceptionsHelper;

import io.realm.Realm;
import graphql.GraphqlEscaper;
import shop.BasketModels;

public final class VariantSelectionHandler implements Realm.Transaction, BasketModels.GraphQLMutation {
    public final Object target;

    public VariantSelectionHandler(Object target) {
        this.target = target;
    }

    public void execute(Realm realm) {
        VariantAdapter.VariantItemAdapter adapter = (VariantAdapter.VariantItemAdapter) target;
        for (ItemVariantInfo variant : adapter.variantAdapter.variants) {
            // An empty disabled set makes every variant available. The flags are set inside the
            // transaction that Realm supplies.
            if (adapter.variantAdapter.disabledVariants.size() == 0) {
                variant.setAvailable(true);
            } else {
                if (adapter.variantAdapter.disabledVariants.contains(variant)) {
                    variant.setAvailable(false);
                } else {
                    variant.setAvailable(true);
                }
            }
        }
    }

    @Override
    public void write(BasketModels.CustomerPayload query) {
        BasketModels.ShippingInput shippingAddress = (BasketModels.ShippingInput) target;
        // The application's checkout must already exist, and its id is written in escaped form
        // below.
        graphql.GraphId checkoutId = BelritoApplication.instance.checkout.getId();

        query.field("checkoutShippingAddressUpdateV2");

        // Resulting text:
        // checkoutShippingAddressUpdateV2(shippingAddress:<input>,checkoutId:<escaped
        // id>){checkout{<fields>},checkoutUserErrors{code,field,message}}.
        query.builder
                .append("(")
                .append("shippingAddress")
                .append(":");
        shippingAddress.appendTo(query.builder);
        query.builder
                .append(",")
                .append("checkoutId")
                .append(":");
        GraphqlEscaper.appendEscaped(query.builder, checkoutId.id);
        query.builder.append(")");

        query.builder.append('{');
        {
            StringBuilder sb = query.builder;
            ExceptionsHelper checkout = new ExceptionsHelper();
            sb.append("checkout").append('{');
            // ExceptionsHelper writes the checkout field selection inside the braces opened just
            // before.
            checkout.selectFields(new shop.BasketModels.SelectionWriter(sb));
            sb.append('}');
        }

        query.builder
                .append(",")
                .append("checkoutUserErrors")
                .append('{')
                .append("code")
                .append(',')
                .append("field")
                .append(',')
                .append("message")
                .append('}');

        query.builder.append('}');
    }

}
