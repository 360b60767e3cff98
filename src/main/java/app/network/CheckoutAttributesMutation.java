/*
 * Writes the text of a checkoutAttributesUpdateV2 mutation for the checkout held by
 * BelritoApplication.instance, using the note, custom attributes and partial-address flag from the
 * stored input. Input fields that are not defined are left out. The payload selects the checkout's
 * webUrl, note and ready, plus any checkoutUserErrors with code, field and message.
 */
package app.network;

import com.belrito.BelritoApplication;

import graphql.GraphId;
import graphql.GraphqlEscaper;
import shop.BasketModels;

import java.util.Iterator;
import java.util.Objects;

public final class CheckoutAttributesMutation implements BasketModels.GraphQLMutation {
    public final BasketModels.AttributesInput input;

    public CheckoutAttributesMutation(BasketModels.AttributesInput input) {
        this.input = input;
    }

    @Override
    public final void write(BasketModels.CustomerPayload mutation) {
        BasketModels.AttributesInput input = this.input;
        // The checkout id is read from the application at write time, so
        // BelritoApplication.instance.checkout must be set before the mutation is written.
        GraphId id = BelritoApplication.instance.checkout.getId();
        mutation.field("checkoutAttributesUpdateV2");
        mutation.builder.append("(checkoutId:");
        GraphqlEscaper.appendEscaped(mutation.builder, id.id);
        mutation.builder.append(",input:");
        StringBuilder builder = mutation.builder;
        // A null input throws here, after the mutation name and the checkoutId argument are
        // already in the builder.
        Objects.requireNonNull(input);
        builder.append('{');
        // A field is written only when it is defined. A defined field with a null value is written
        // as the literal null.
        boolean hasNote = input.note.defined;
        String separator = ",";
        String noteSeparator;
        if(hasNote) {
            builder.append("");
            builder.append("note:");
            Object note = input.note.value;
            if(note != null) {
                GraphqlEscaper.appendEscaped(builder, (String) note);
            }
            else {
                builder.append("null");
            }
            noteSeparator = ",";
        }
        else {
            noteSeparator = "";
        }
        // The separators track whether anything has been written yet. With note and
        // allowPartialAddresses defined and customAttributes not, separator takes noteSeparator's
        // "," and the text is {note:"x",allowPartialAddresses:true}. With only
        // allowPartialAddresses defined, both separators are empty and the text becomes
        // {allowPartialAddresses:true}.
        if(input.customAttributes.defined) {
            builder.append(noteSeparator);
            builder.append("customAttributes:");
            if(input.customAttributes.value != null) {
                builder.append('[');
                Iterator<BasketModels.AttributeInput> iterator = input.customAttributes.value.iterator();
                // Starting with an empty separator gives [a,b] with no leading comma, and an empty
                // list gives [].
                String attributeSeparator = "";
                while(iterator.hasNext()) {
                    iterator.next().appendTo(builder.append(attributeSeparator));
                    attributeSeparator = ",";
                }
                builder.append(']');
            }
            else {
                builder.append("null");
            }
        }
        else {
            separator = noteSeparator;
        }
        if(input.allowPartialAddresses.defined) {
            builder.append(separator);
            builder.append("allowPartialAddresses:");
            Object allowPartialAddresses = input.allowPartialAddresses.value;
            if(allowPartialAddresses != null) {
                // The flag is appended through its string form, so a Boolean true is written as
                // true.
                builder.append(allowPartialAddresses);
            }
            else {
                builder.append("null");
            }
        }
        builder.append('}');
        // Closes the argument list. The brace after it opens the payload selection, which the
        // final append closes.
        mutation.builder.append(')');
        mutation.builder.append('{');
        StringBuilder selection = mutation.builder;
        selection.append("checkout");
        selection.append('{');
        GraphqlEscaper<BasketModels.SelectionWriter> checkoutQuery = new BasketModels.SelectionWriter(selection).open();
        checkoutQuery.field("webUrl");
        checkoutQuery.field("note");
        checkoutQuery.field("ready");
        selection.append('}');
        selection.append(',').append("checkoutUserErrors").append('{').append("code");
        selection.append(',').append("field").append(',').append("message");
        selection.append('}');
        mutation.builder.append('}');
    }
}
