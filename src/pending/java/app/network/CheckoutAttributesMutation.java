package app.network;

import com.belrito.BelritoApplication;

import java.util.Iterator;
import java.util.Objects;

/**
 * Writes the checkoutAttributesUpdateV2 mutation text for the current checkout into the builder.
 */
public final class CheckoutAttributesMutation implements ba.o_2.w7_2 {
    public final ba.o_2.m1_2 input;

    public CheckoutAttributesMutation(ba.o_2.m1_2 input) {
        this.input = input;
    }

    @Override  // ba.o_2.w7_2
    public final void g(ba.o_2.v7_2 mutation) {
        ba.o_2.m1_2 input = this.input;
        ea.e_2 id = BelritoApplication.instance.checkout.getId();
        mutation.b("checkoutAttributesUpdateV2");
        mutation.a.append("(checkoutId:");
        ea.g_2.a(mutation.a, id.a);
        mutation.a.append(",input:");
        StringBuilder builder = mutation.a;
        // A null input throws here, after the mutation name and checkoutId are already written.
        Objects.requireNonNull(input);
        builder.append('{');
        // A field is written only when its h flag is set. A set field with a null value is written
        // as the literal null.
        boolean hasNote = input.a.h;
        String separator = ",";
        // separator and noteSeparator make sure a comma goes before a field only if an earlier
        // field was written. With only allowPartialAddresses set, the result is
        // {allowPartialAddresses:true}.
        String noteSeparator;
        if(hasNote) {
            builder.append("");
            builder.append("note:");
            Object note = input.a.a;
            if(note != null) {
                ea.g_2.a(builder, (String) note);
            }
            else {
                builder.append("null");
            }
            noteSeparator = ",";
        }
        else {
            noteSeparator = "";
        }
        if(input.h.h) {
            builder.append(noteSeparator);
            builder.append("customAttributes:");
            if(input.h.a != null) {
                builder.append('[');
                Iterator<ba.o_2.l_2> iterator = input.h.a.iterator();
                if(iterator.hasNext()) {
                    // the attribute serializer does not return normally
                    iterator.next().a(builder.append(""));
                    throw null;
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
        if(input.i.h) {
            builder.append(separator);
            builder.append("allowPartialAddresses:");
            Object allowPartialAddresses = input.i.a;
            if(allowPartialAddresses != null) {
                builder.append(allowPartialAddresses);
            }
            else {
                builder.append("null");
            }
        }
        builder.append('}');
        mutation.a.append(')');
        mutation.a.append('{');
        // The selection asks the checkout for webUrl, note and ready, and also requests the
        // user-error fields.
        StringBuilder selection = mutation.a;
        selection.append("checkout");
        selection.append('{');
        ea.g_2<ba.o_2.m2_2> checkoutQuery = new ba.o_2.m2_2(selection);
        checkoutQuery.b("webUrl");
        checkoutQuery.b("note");
        checkoutQuery.b("ready");
        selection.append('}');
        o1.m_2.a(selection, ',', "checkoutUserErrors", '{', "code");
        o1.m_2.a(selection, ',', "field", ',', "message");
        selection.append('}');
        mutation.a.append('}');
    }
}
