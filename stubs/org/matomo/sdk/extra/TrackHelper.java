// Stand-in for the Matomo Android SDK (org.matomo.sdk.extra): builds screen and order hits on top
// of a base hit and hands them to a tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    public final TrackMe baseTrackMe;

    private TrackHelper(TrackMe base) {
        baseTrackMe = base == null ? new TrackMe() : base;
    }

    public static TrackHelper track(TrackMe base) {
        return new TrackHelper(base);
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public Order order(String orderId, int grandTotal) {
        return new Order(this, orderId, grandTotal);
    }

    /** A screen view: the path and an optional title. */
    public static class Screen {
        private final TrackHelper helper;
        private final String path;
        private String title;

        Screen(TrackHelper helper, String path) {
            this.helper = helper;
            this.path = path;
        }

        public Screen title(String title) {
            this.title = title;
            return this;
        }

        public void with(Tracker tracker) {
            TrackMe trackMe = new TrackMe(helper.baseTrackMe);
            trackMe.set(QueryParams.URL_PATH, path);
            trackMe.set(QueryParams.ACTION_NAME, title);
            tracker.track(trackMe);
        }
    }

    /** An ecommerce order; amounts are in minor units. */
    public static class Order {
        private final TrackHelper helper;
        private final String orderId;
        private final int grandTotal;
        private Integer subTotal;
        private Integer tax;
        private Integer shipping;
        private Integer discount;
        private EcommerceItems items;

        Order(TrackHelper helper, String orderId, int grandTotal) {
            this.helper = helper;
            this.orderId = orderId;
            this.grandTotal = grandTotal;
        }

        public Order subTotal(Integer value) {
            subTotal = value;
            return this;
        }

        public Order tax(Integer value) {
            tax = value;
            return this;
        }

        public Order shipping(Integer value) {
            shipping = value;
            return this;
        }

        public Order discount(Integer value) {
            discount = value;
            return this;
        }

        public Order items(EcommerceItems value) {
            items = value;
            return this;
        }

        public void with(Tracker tracker) {
            TrackMe trackMe = new TrackMe(helper.baseTrackMe);
            trackMe.set(QueryParams.ORDER_ID, orderId);
            // Every amount here is written as its raw minor-unit integer, so a grand total of 1234
            // gives "1234"; the Matomo SDK passes each amount through
            // CurrencyFormatter.priceString, which gives "12.34".
            trackMe.set(QueryParams.TOTAL_REVENUE, String.valueOf(grandTotal));
            trackMe.set(QueryParams.SUBTOTAL, subTotal == null ? null : subTotal.toString());
            trackMe.set(QueryParams.TAX, tax == null ? null : tax.toString());
            trackMe.set(QueryParams.SHIPPING, shipping == null ? null : shipping.toString());
            trackMe.set(QueryParams.DISCOUNT, discount == null ? null : discount.toString());
            trackMe.set(QueryParams.ECOMMERCE_ITEMS, items == null ? null : items.toJson());
            tracker.track(trackMe);
        }
    }
}
