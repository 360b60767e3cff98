/*
 * Builds the properties of a placed-order event from either a checkout or an entry of the
 * customer's order list, filling the same three fields from each source. Gson writes them under
 * the names "$value", "Currency" and "ItemNames", and "$value" keeps the amount as the string the
 * shop model gives.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import shop.BasketModels;

/** A placed order: its total, currency and the titles of its lines. */
public class OrderProperties {
    @SerializedName("$value")
    public String value;
    @SerializedName("Currency")
    public String currency;
    /**
     * Starts empty, so an order without line items still has an empty list rather than null.
     */
    @SerializedName("ItemNames")
    public List<String> itemNames = new ArrayList<>();

    public OrderProperties(BasketModels.BasketInfo checkout) {
        // A missing total leaves both value and currency null together; the line titles are
        // gathered independently of it.
        if (checkout.getTotalPrice() != null) {
            value = checkout.getTotalPrice().getAmount();
            currency = checkout.getTotalPrice().getCurrencyCode();
        }
        if (checkout.getLineItems() != null) {
            for (BasketModels.BasketLineHolder line : checkout.getLineItems().getEdges()) {
                itemNames.add(line.getNode().getTitle());
            }
        }
    }

    /** A placed order from the customer's order list (its total and line titles). */
    public OrderProperties(BasketModels.OrderLine order) {
        if (order.getTotalPrice() != null) {
            value = order.getTotalPrice().getAmount();
            currency = order.getTotalPrice().getCurrencyCode();
        }
        if (order.getLineItems() != null) {
            for (BasketModels.EdgeNode line : order.getLineItems().getEdges()) {
                itemNames.add(line.getNode().getTitle());
            }
        }
    }
}
