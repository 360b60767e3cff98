/*
 * Describes one pickup choice that Gson fills from the name, price, location, pickupInstructions,
 * displayPrice and handle keys. Its getters only read, so values are fixed after deserialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PickupOption {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    /**
     * A primitive field, so a missing price reads as 0.0.
     */
    @SerializedName("price")
    private double price;

    public double getPrice() {
        return price;
    }

    public PickupLocation getLocation() {
        return location;
    }

    @SerializedName("location")
    private PickupLocation location;

    public String getHandle() {
        return handle;
    }

    public String getPickupInstructions() {
        return pickupInstructions;
    }

    @SerializedName("pickupInstructions")
    private String pickupInstructions;

    @SerializedName("displayPrice")
    private String displayPrice;

    @SerializedName("handle")
    private String handle;

}
