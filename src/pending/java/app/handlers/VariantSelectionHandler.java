package app.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.VariantAdapter;

import app.model.ItemVariantInfo;

import app.network.ExceptionsHelper;

import io.realm.Realm;

/**
 * One untyped target serves two roles. execute() expects a VariantItemAdapter, and g() expects the
 * shipping address object.
 */
public final class VariantSelectionHandler implements Realm.Transaction, ba.o_2.w7_2 {
    public final Object target;

    public VariantSelectionHandler(Object target) {
        this.target = target;
    }

    /**
     * Realm calls this inside a write transaction. An empty disabled set marks every variant
     * available; otherwise only variants in the set become unavailable.
     */
    public void execute(Realm realm) {
        VariantAdapter.VariantItemAdapter adapter = (VariantAdapter.VariantItemAdapter) target;
        for (ItemVariantInfo variant : adapter.variantAdapter.variants) {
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
    public void g(ba.o_2.v7_2 query) {
        ba.o_2.i6_2 shippingAddress = (ba.o_2.i6_2) target;
        ea.e_2 checkoutId = BelritoApplication.instance.checkout.getId();

        // The appends produce
        // checkoutShippingAddressUpdateV2(shippingAddress:…,checkoutId:…){checkout{…},checkoutUserErrors{code,field,message}},
        // so their order is the query text's order.
        query.b("checkoutShippingAddressUpdateV2");

        query.a
                .append("(")
                .append("shippingAddress")
                .append(":");
        shippingAddress.a(query.a);
        query.a
                .append(",")
                .append("checkoutId")
                .append(":");
        ea.g_2.a(query.a, checkoutId.a);
        query.a.append(")");

        query.a.append('{');
        {
            StringBuilder sb = query.a;
            ExceptionsHelper checkout = new ExceptionsHelper();
            sb.append("checkout").append('{');
            checkout.selectFields(new shop.BasketModels.SelectionWriter(sb));
            sb.append('}');
        }

        query.a
                .append(",")
                .append("checkoutUserErrors")
                .append('{')
                .append("code")
                .append(',')
                .append("field")
                .append(',')
                .append("message")
                .append('}');

        query.a.append('}');
    }

}
