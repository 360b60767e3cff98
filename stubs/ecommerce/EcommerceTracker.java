// Stand-in for the Insights tracking SDK's ecommerce part: cart and order reports go through the
// hub's client, which records them.
package ecommerce;

import java.util.HashMap;

import tracking.TrackingHub;

public class EcommerceTracker {
    public final TrackingHub client;

    public EcommerceTracker(TrackingHub client) {
        this.client = client;
    }

    /** Reports one add-to-cart as an "addToCart" event with every value given. */
    public void addToCart(String productId, String variantId, int quantity, Number price,
            Number discountedPrice, String currency, String origin, String basketId, String supplierId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity", "products");
        params.put("id", productId);
        params.put("variant", variantId);
        params.put("quantity", quantity);
        params.put("price", price);
        params.put("discountedPrice", discountedPrice);
        params.put("currency", currency);
        params.put("origin", origin);
        params.put("basketId", basketId);
        params.put("supplierId", supplierId);
        client.trackEvent("addToCart", params);
    }
}
