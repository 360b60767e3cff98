/*
 * Builds the cart-item properties sent to Klaviyo from an app item; @SerializedName gives the
 * capitalised keys, such as ProductID and VariantNames, when Gson writes it. The constructor
 * copies product id, title, price and currency, and the variant names and cart reference are added
 * later through the setters.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import app.model.Item;

/** A product put in the cart: which product, the chosen variant's names and the cart line. */
public class CartItemProperties {
    @SerializedName("ProductID")
    public String productId;
    @SerializedName("ProductName")
    public String productName;
    @SerializedName("Price")
    public Double price;
    @SerializedName("Currency")
    public String currency;
    @SerializedName("VariantNames")
    public String variantNames;
    @SerializedName("CartRef")
    public String cartRef;

    public CartItemProperties(Item item) {
        // A null item leaves all four fields null instead of throwing; Gson leaves null fields out
        // by default, so only the values set later appear.
        if (item != null) {
            productId = item.getProductId();
            productName = item.getTitle();
            price = item.getPrice();
            currency = item.getCurrency();
        }
    }

    public void setVariantNames(String variantNames) {
        this.variantNames = variantNames;
    }

    public void setCartRef(String cartRef) {
        this.cartRef = cartRef;
    }
}
