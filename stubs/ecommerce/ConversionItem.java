// Stand-in for the Insights tracking SDK's ecommerce part: one ordered item of a conversion.
package ecommerce;

public class ConversionItem {
    public final String id;
    public final String variant;
    public final Integer quantity;
    public final Number price;
    public final Number discountedPrice;
    public final String currency;
    public final String supplierId;

    public ConversionItem(String id, String variant, Integer quantity, Number price, Number discountedPrice,
            String currency, String supplierId) {
        this.id = id;
        this.variant = variant;
        this.quantity = quantity;
        this.price = price;
        this.discountedPrice = discountedPrice;
        this.currency = currency;
        this.supplierId = supplierId;
    }
}
