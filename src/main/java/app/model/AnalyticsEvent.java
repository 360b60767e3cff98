package app.model;

import java.util.Locale;

/**
 * One analytics event: what happened (key), where (category), about what (name) and an optional
 * amount (value). The tracker keeps a single instance that callers fill and hand back, so every
 * caller sets all four fields.
 */
public class AnalyticsEvent {
    public String key;
    public String category;
    public String name;
    public Float value;

    /** Fills this event as a plain product view of the product with the given title. */
    public void setProductView(String title) {
        key = EventType.PRODUCT_VIEW.toString();
        category = EventCategory.PRODUCT.toString();
        name = title;
        value = null;
    }

    /** Fills this event as a search for the keyword; the keyword travels as the name. */
    public void setSearchEvent(String keyword) {
        key = EventType.SEARCH_EVENT.toString();
        category = EventCategory.PRODUCT.toString();
        name = keyword;
        value = null;
    }

    /**
     * Event keys. toString gives the lower-case name that the integrations receive and that keys
     * the Adjust token map ("menu_item_view", "add_basket" ...).
     */
    public enum EventType {
        ABANDON_CART_OPENED, ADDRESS_CREATED, ADDRESS_EDITED, ADD_BASKET, APP_OPEN, CATEGORY_VIEW,
        CHAT_REQUEST_FROM_MENU, CHAT_REQUEST_FROM_PRODUCT, CHECKOUT_GUEST, CHECKOUT_TYPE,
        FAVORI_PRODUCT_VIEW, FAVOURITE, UNFAVOURITE, LOGIN, MENU_ITEM_VIEW, OFFLINE_OPENED,
        ORDER_CREATED, ORDER_REORDER, ORDER_SHIPMENT_TRACKED, PAGE_VIEW, PRODUCT_VIEW,
        PUSH_NOTIFICATION_OPENED, RECENT_PRODUCT_VIEW, REMOVE_BASKET, SEARCH_EVENT, SHARE,
        SHOWCASE_ITEM_VIEW, SIGNUP;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** Event categories, reported under their constant names. */
    public enum EventCategory {
        APPLICATION, BASKET, CATEGORY, CHAT, CHECKOUT, FAVORITE, MENU, NOTIFICATION, ORDER, PAGE,
        PRODUCT, QUICK_ACTION, RECENT, SHOWCASE
    }
}
