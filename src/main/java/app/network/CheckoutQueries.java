package app.network;

import shop.BasketModels;

/**
 * Selections of a checkout looked up as a node: {@link #NODE} the whole checkout as the app keeps
 * it, {@link #SHIPPING_RATES} the rates offered for its shipping address (polled until ready).
 */
public final class CheckoutQueries implements BasketModels.BlogFragment {
    public static final CheckoutQueries NODE = new CheckoutQueries(0);
    public static final CheckoutQueries SHIPPING_RATES = new CheckoutQueries(1);

    public final int kind;

    private CheckoutQueries(int kind) {
        this.kind = kind;
    }

    @Override
    public void writeBlogFragment(BasketModels.ObjectWriter node) {
        node.startFragment("Checkout");
        BasketModels.SelectionWriter checkout = new BasketModels.SelectionWriter(node.builder);
        if (kind == 0) {
            new ExceptionsHelper().selectFields(checkout);
        } else {
            checkout.open();
            checkout.field("availableShippingRates");
            node.builder.append("{ready,shippingRates{handle,title,priceV2{amount,currencyCode}}}");
        }
        node.builder.append('}');
    }
}
