package com.belrito.base.model.klaviyo;

/**
 * One purchased or added item as the Firebase "items" array describes it; each becomes one item
 * bundle.
 */
public class FirebaseItem {
    public String itemId;
    public String itemName;
    public Integer quantity;
    public Double price;
}
