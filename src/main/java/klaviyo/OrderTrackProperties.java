package klaviyo;

import shop.BasketModels;

/** An order whose shipment was looked up, and the carrier that carries it. */
public class OrderTrackProperties {
    public String orderId;
    public String orderName;
    public String trackingCompany;

    public OrderTrackProperties(BasketModels.OrderLine order, String trackingCompany) {
        orderId = order.getId() == null ? null : order.getId().id;
        orderName = order.getName();
        this.trackingCompany = trackingCompany;
    }
}
