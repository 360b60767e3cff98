/*
 * Sends the app's shopping, navigation, push and account events to several analytics back ends
 * through one shared instance. Many methods first fill the shared AnalyticsTracker.currentEvent
 * and pass it to logEvent, then check each platform's AppPlugin flag and build that platform's own
 * payload: a JsonLogger JSON event, a TrackingHub map, an Adjust or Branch event, an AppsFlyer map
 * or a Firebase bundle. Some methods read shared application state: the current checkout, cart
 * quantities, saved preferences and push identifiers. The platforms are independent, so one that
 * is disabled does not stop the others from receiving the same event.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.klaviyo.FirebaseItem;

import app.model.AnalyticsEvent;
import app.model.AppPlugin;
import app.model.CachedResponse;
import app.model.Item;
import app.model.MenuItem;
import app.model.ProductEntity;

import shop.BasketModels.AddressInput;
import shop.BasketModels.BasketInfo;
import shop.BasketModels.BasketLineHolder;
import shop.BasketModels.OrderLine;
import shop.BasketModels.ShopifyFieldError;

import ecommerce.EcommerceTracker;

import graphql.GraphId;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;

import klaviyo.CartItemProperties;
import klaviyo.CustomerProperties;
import klaviyo.EmptyProperties;
import klaviyo.AddressProperties;
import klaviyo.JsonLogger;
import klaviyo.OrderProperties;
import klaviyo.OrderTrackProperties;
import klaviyo.PageProperties;
import klaviyo.PushProperties;
import klaviyo.QuickActionProperties;
import klaviyo.SearchProperties;
import klaviyo.SignupProperties;

import tracking.TrackingHub;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state of its own; every method reads from its arguments, the application object or the
 * AnalyticsTracker singleton, so any instance behaves the same.
 */
public class EventTracker {
    /**
     * Filled lazily by getInstance; being public, it can also be assigned directly from outside.
     */
    public static EventTracker instance;

    /**
     * The first call creates the instance and later calls return that same object; the null check
     * is not synchronized.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * The internal event depends on id, but the Klaviyo and Insights events are sent even when id
     * is empty.
     */
    public void trackAbandonedPushOpened(String id) {
        // The id becomes the event name, so an empty id would log a nameless abandoned-cart event;
        // that step is skipped instead.
        if (!TextUtils.isEmpty(id)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent event = tracker.currentEvent;
            event.key = AnalyticsEvent.EventType.ABANDON_CART_OPENED.toString();
            event.category = AnalyticsEvent.EventCategory.NOTIFICATION.toString();
            event.name = id;
            event.value = null;
            tracker.logEvent(event);
        }
        // Builds an event whose properties are empty and whose customer block comes from
        // CustomerProperties; any exception while building leaves obj null, and that null is still
        // passed to wrap and send.
        if(AppPlugin.isKlaviyoEnabled()) {
            JSONObject obj = null;
            try {
                obj = JsonLogger.createEvent("Abandoned Push Notification Opened");
                obj.put("properties", JsonLogger.toJson(new EmptyProperties()));
                obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
            } catch (Exception ignore) { obj = null; }
            JsonLogger.send(JsonLogger.wrap(obj));
        }
        // The Insights payload is tagged as an opened push of the abandoned type, so it can be
        // told apart from the regular and welcome pushes sent elsewhere in this class.
        if (AppPlugin.isInsightsEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", "shopneyPush");
            map.put("action", "opened");
            map.put("type", "abandoned");
            // The push id comes from the saved preference key as spelled here; when nothing is
            // stored, an empty string is sent.
            map.put("pushId", BelritoApplication.instance.preferences.getString("abondonedId", ""));
            // The basket id is added only while a checkout id exists; toPlainId turns the GraphId
            // form into the plain id.
            if (!TextUtils.isEmpty(AppUtils.getCheckoutId())) {
                map.put("basketId", AppUtils.toPlainId(new GraphId(AppUtils.getCheckoutId())));
            }
            // Common parameters are added after the event keys, so any key they share with this
            // map gets the common value.
            TrackingHub.appendCommonParams(map);
            TrackingHub.getInstance().trackEvent("shopneyPush", map);
        }
    }

    /**
     * Logs an add-to-cart to the internal tracker and up to seven platforms; productEntity drives
     * prices and ids, while item supplies the Klaviyo line data and the AppsFlyer content type.
     */
    public void trackAddToCart(Item item, ProductEntity productEntity, int quantity, String cartId) {
        // A null entity returns before anything is logged, including the internal event.
        if(productEntity == null)
            return;

        // The joined variant names feed the Firebase and Facebook item names, the Klaviyo
        // properties and the AppsFlyer content field.
        String variants = productEntity.joinVariantNames();
        String c_id = productEntity.getGlobalId();
        // Firebase, CRM, Adjust, Branch, Facebook and Klaviyo are logged only when a currency
        // symbol exists; the internal event and AppsFlyer below run without this check.
        if(!TextUtils.isEmpty(productEntity.getCurrencySymbol())) {
            // The item name is the symbol followed directly by the variant names; for example, a
            // symbol "$" and joined names "Red" give "$Red".
            AnalyticsTracker.getInstance().logFirebaseAddToCart(productEntity.getGlobalId(), String.format("%s%s",
                    productEntity.getCurrencySymbol(), variants), productEntity.getValidPrice(), quantity);
            // The CRM, Adjust and Branch helpers receive the whole entity plus quantity and cart
            // id and build their own payloads.
            AnalyticsTracker.getInstance().logCrmAddToCart(productEntity, quantity, cartId);
            AnalyticsTracker.getInstance().logAdjustAddToCart(productEntity, quantity, cartId);
            AnalyticsTracker.getInstance().logBranchAddToCart(productEntity, quantity, cartId);
            // Facebook gets the numeric form of the global GraphId as a string, together with the
            // currency code and the valid price.
            AnalyticsTracker.getInstance().logFacebookAddToCart(String.valueOf(AppUtils.toLongId(new GraphId(c_id))),
                    String.format("%s%s", productEntity.getCurrencySymbol(), variants),
                    productEntity.getCurrency(), productEntity.getValidPrice());
            // The motto converted to a product id is the cart reference stored in the Klaviyo
            // properties.
            String motto = AppUtils.toProductId(productEntity.getMotto());
            if(AppPlugin.isKlaviyoEnabled()) {
                JSONObject obj = null;
                try {
                    obj = JsonLogger.createEvent("Added To Cart");
                    // Other cart-item fields come from item; only price, variant names and cart
                    // reference are overwritten from the entity.
                    CartItemProperties properties = new CartItemProperties(item);
                    // The chosen variant's price, not the product's.
                    properties.price = productEntity.getValidPrice();
                    properties.setVariantNames(variants);
                    properties.setCartRef(motto);
                    obj.put("properties", JsonLogger.toJson(properties));
                    obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
                } catch (Exception ignore) { obj = null; }
                JsonLogger.send(JsonLogger.wrap(obj));
            }
        }

        // The internal event uses the motto's numeric id as its name, not the global id used by
        // Facebook above.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        String productId = String.valueOf(AppUtils.toLongId(new GraphId(productEntity.getMotto())));
        event.key = AnalyticsEvent.EventType.ADD_BASKET.toString();
        event.category = AnalyticsEvent.EventCategory.BASKET.toString();
        event.name = productId;
        // value is cleared because currentEvent is shared, so a value set by an earlier event must
        // not carry over.
        event.value = null;
        tracker.logEvent(event);

        // Boxing an int never yields null, so the null check below always passes and quantity is
        // always sent.
        Integer boxedQuantity = quantity;
        // Each AppsFlyer parameter is added only when its source is non-null, and variants only
        // when non-empty, so missing data drops the key rather than sending null.
        if(AppPlugin.isAppsflyerEnabled()) {
            Map<String, Object> message = new HashMap<>();

            if(productEntity.getValidPrice() != null)
                message.put(AFInAppEventParameterName.PRICE, productEntity.getValidPrice());
            if(productEntity.getCurrency() != null)
                message.put(AFInAppEventParameterName.CURRENCY, productEntity.getCurrency());
            if(!TextUtils.isEmpty(variants))
                message.put(AFInAppEventParameterName.CONTENT, variants);
            if(productEntity.getMotto() != null)
                message.put(AFInAppEventParameterName.CONTENT_ID, productEntity.getMotto());
            if(item.getType() != null)
                message.put(AFInAppEventParameterName.CONTENT_TYPE, item.getType());
            if(boxedQuantity != null)
                message.put(AFInAppEventParameterName.QUANTITY, boxedQuantity);

            // Uses the application context, so the call does not depend on any activity still
            // being alive.
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(),
                    AFInAppEventType.ADD_TO_CART, message);
        }
    }

    /**
     * Sends only the Klaviyo address event with the full address input; the internal and CRM
     * address events are sent by trackAddressCreated.
     */
    public void trackAddressCreatedEvent(AddressInput address) {
        if(AppPlugin.isKlaviyoEnabled()) {
            JSONObject obj = null;
            try {
                obj = JsonLogger.createEvent("Address Created");
                AddressProperties properties = new AddressProperties(address);
                obj.put("properties", JsonLogger.toJson(properties));
                obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
            } catch (Exception ignore) { obj = null; }
            JsonLogger.send(JsonLogger.wrap(obj));
        }
    }

    /**
     * The internal event is named with the fixed platform label, not with the email.
     */
    public void trackAddressCreated(@Nullable String email) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        event.key = AnalyticsEvent.EventType.ADDRESS_CREATED.toString();
        event.category = AnalyticsEvent.EventCategory.CHECKOUT.toString();
        event.name = "ANDROID";
        event.value = null;
        tracker.logEvent(event);

        // The CRM event is keyed by the email and is skipped when the email is null or empty.
        if(email != null && !TextUtils.isEmpty(email))
            AnalyticsTracker.getInstance().logCrmCustomerEvent(email, AnalyticsEvent.EventType.ADDRESS_CREATED.toString());
    }

    /**
     * Same flow as trackAddressCreated, except the CRM event is keyed by customerId instead of an
     * email.
     */
    public void trackAddressEdited(String customerId) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        event.key = AnalyticsEvent.EventType.ADDRESS_EDITED.toString();
        event.category = AnalyticsEvent.EventCategory.CHECKOUT.toString();
        event.name = "ANDROID";
        event.value = null;
        tracker.logEvent(event);
        if(customerId != null && !TextUtils.isEmpty(customerId))
            AnalyticsTracker.getInstance().logCrmCustomerEvent(customerId, AnalyticsEvent.EventType.ADDRESS_EDITED.toString());
    }

    /**
     * Menu item views go to the internal tracker, Insights, Adjust and Branch with the same
     * entity, id, title and type fields.
     */
    public void trackMenuItemView(MenuItem menuItem){
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        // The title names the internal event; the id, title and type are read again below for each
        // platform.
        String title = menuItem.getTitle();
        event.key = AnalyticsEvent.EventType.MENU_ITEM_VIEW.toString();
        event.category = AnalyticsEvent.EventCategory.MENU.toString();
        event.name = title;
        event.value = null;
        tracker.logEvent(event);

        // Insights records this as a view with trackView, not as an event with trackEvent.
        if (AppPlugin.isInsightsEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("entity", "menu");
            map.put("id", menuItem.getMenuId());
            map.put("title", menuItem.getTitle());
            map.put("type", menuItem.getType());
            TrackingHub.getInstance().trackView("menu_item_view", map);
        }

        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        // Skipped when the Adjust map of event tokens is missing, since the token for this event
        // comes from that map.
        if (AppPlugin.isAdjustEnabled() && adjustTracker.adjustEventMap != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustEventMap.get("menu_item_view"));
            // Every Adjust field is added both as a callback and as a partner parameter, so both
            // receivers get the same data.
            adjustEvent.addCallbackParameter("entity", "menu");
            adjustEvent.addPartnerParameter("entity", "menu");
            String menuId = menuItem.getMenuId();
            adjustEvent.addCallbackParameter("id", menuId);
            adjustEvent.addPartnerParameter("id", menuId);
            String menuTitle = menuItem.getTitle();
            adjustEvent.addCallbackParameter("title", menuTitle);
            adjustEvent.addPartnerParameter("title", menuTitle);
            String menuType = menuItem.getType();
            adjustEvent.addCallbackParameter("type", menuType);
            adjustEvent.addPartnerParameter("type", menuType);
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch event uses the same name for its event and its alias and carries the same
        // four fields as Adjust.
        if (AppPlugin.isBranchEnabled()) {
            BranchEvent branchEvent = new BranchEvent("menu_item_view");
            branchEvent.setCustomerEventAlias("menu_item_view");
            branchEvent.addCustomDataProperty("entity", "menu");
            branchEvent.addCustomDataProperty("id", menuItem.getMenuId());
            branchEvent.addCustomDataProperty("title", menuItem.getTitle());
            branchEvent.addCustomDataProperty("type", menuItem.getType());
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * Reports a completed purchase, preferring the figures on orderFromBasket and falling back to
     * the current checkout when it is null; GA, Facebook and Adjust run even when no checkout
     * exists.
     */
    public void trackOrderPlaced(OrderLine orderFromBasket) {
        // The CRM, Klaviyo and AppsFlyer steps need the checkout and are skipped entirely without
        // one.
        BasketInfo basketInfo = BelritoApplication.instance.checkout;
        if(basketInfo != null) {
            // When the order or its id is missing, the order-created event is logged with an empty
            // id.
            String orderId = orderFromBasket != null && orderFromBasket.getId() != null ? orderFromBasket.getId().id : "";
            AnalyticsTracker.getInstance().logOrderCreated(orderId);

            // The Klaviyo order properties come from the checkout, not the order; the shipping
            // address is nested inside those properties as address_properties.
            if(AppPlugin.isKlaviyoEnabled()) {
                JSONObject obj = null;
                try {
                    obj = JsonLogger.createEvent("Order Placed");
                    obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
                    obj.put("properties", JsonLogger.toJson(new OrderProperties(basketInfo)));
                    // The properties object is read back from obj to add the address, so this has
                    // to run after properties is put.
                    if(basketInfo.getShippingAddress() != null) {
                        JSONObject prop = (JSONObject) obj.get("properties");
                        prop.put("address_properties", JsonLogger.toJson(new AddressProperties(basketInfo.getShippingAddress())));
                    }
                } catch (Exception ignore) { obj = null; }
                JsonLogger.send(JsonLogger.wrap(obj));
            }

            // The AppsFlyer purchase pairs the order id with the checkout id as the receipt id and
            // takes its content list and quantity from the cart quantities map.
            if (AppPlugin.isAppsflyerEnabled()) {
                HashMap<String, Object> message = new HashMap<>();
                if (orderFromBasket != null && orderFromBasket.getId() != null) {
                    message.put("af_order_id", orderFromBasket.getId().id);
                }
                // Unlike the order id, the receipt id is read without a null check on the checkout
                // id.
                message.put("af_receipt_id", basketInfo.getId().id);
                ArrayList titles = new ArrayList<>();
                Iterator lines = basketInfo.getLineItems().getEdges().iterator();
                while (lines.hasNext()) {
                    titles.add(((BasketLineHolder) lines.next()).getNode().getTitle());
                }
                // Both lists are kept free of duplicates, so several cart keys for one product or
                // type add that value once.
                ArrayList productIds = new ArrayList<>();
                ArrayList productTypes = new ArrayList<>();
                // Cart keys are product ids looked up in Realm; a key with no matching product
                // still adds its quantity but adds no id or type.
                Iterator cartKeys = BelritoApplication.instance.getCartQuantities().keySet().iterator();
                int totalQuantity = 0;
                // The Realm instance is opened for the lookups and closed just after the loop.
                Realm realm = Realm.getDefaultInstance();
                while (cartKeys.hasNext()) {
                    String key = (String) cartKeys.next();
                    // Quantities are summed over all keys; for example, cart quantities of 2 and 3
                    // give an af_quantity of 5.
                    totalQuantity += ((Integer) BelritoApplication.instance.getCartQuantities().get(key)).intValue();
                    Item product = RealmHelper.findProductById(realm, key);
                    if (product != null) {
                        if (product.getType() != null && !productTypes.contains(product.getType())) {
                            productTypes.add(product.getType());
                        }
                        // Ids are stored in their toProductId form, and deduplication compares
                        // that converted form.
                        if (!productIds.contains(AppUtils.toProductId(product.getProductId()))) {
                            productIds.add(AppUtils.toProductId(product.getProductId()));
                        }
                    }
                }
                realm.close();
                message.put("af_content_list", productIds);
                message.put("af_quantity", totalQuantity);
                // Revenue and currency are taken from the order total when its amount and currency
                // are set, otherwise from the checkout total; if neither is complete, both keys
                // are left out.
                if (orderFromBasket != null && orderFromBasket.getTotalPrice() != null
                        && orderFromBasket.getTotalPrice().getAmount() != null
                        && orderFromBasket.getTotalPrice().getCurrencyCode() != null) {
                    message.put("af_revenue", AppUtils.toDouble(orderFromBasket.getTotalPrice().getAmount()));
                    message.put("af_currency", orderFromBasket.getTotalPrice().getCurrencyCode().toString());
                } else if (basketInfo.getTotalPrice() != null && basketInfo.getTotalPrice().getAmount() != null
                        && basketInfo.getTotalPrice().getCurrencyCode() != null) {
                    message.put("af_revenue", AppUtils.toDouble(basketInfo.getTotalPrice().getAmount()));
                    message.put("af_currency", basketInfo.getTotalPrice().getCurrencyCode().toString());
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_purchase", message);
            }
        }

        // google analytics - firebase
        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
        // Both GA branches build one item per checkout line and log purchase, or mobile_purchase
        // when the ga plugin setting stopPurchaseEvent is exactly "true".
        if (AppPlugin.isGaEnabled()) {
            // With an order, the transaction id, shipping, tax, value and currency come from the
            // order; totals are read without null checks.
            if (orderFromBasket != null) {
                double value = AppUtils.toDouble(orderFromBasket.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(orderFromBasket.getTotalTax().getAmount());
                double shipping = AppUtils.toDouble(orderFromBasket.getTotalShipping().getAmount());
                Bundle bundle = new Bundle();
                ArrayList items = new ArrayList<>();
                // Items are still read from the current checkout, not the order; without a
                // checkout the items array is empty.
                BasketInfo currentBasket = BelritoApplication.instance.checkout;
                if (currentBasket != null) {
                    Iterator lines = currentBasket.getLineItems().getEdges().iterator();
                    while (lines.hasNext()) {
                        BasketLineHolder line = (BasketLineHolder) lines.next();
                        FirebaseItem item = new FirebaseItem();
                        // A null line or node still adds an item with default fields, so the items
                        // count always matches the number of checkout lines.
                        if (line != null && line.getNode() != null) {
                            item.itemId = line.getNode().getId().id;
                            item.itemName = line.getNode().getTitle();
                            item.quantity = line.getNode().getQuantity();
                            if (line.getNode().getVariant() != null && line.getNode().getVariant().getPrice() != null) {
                                item.price = AppUtils.toDouble(line.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        // The item is added outside the null check, even when its fields were
                        // never set.
                        items.add(item);
                    }
                }
                // The transaction id is the order id converted by toProductId, the same form used
                // by Facebook and Adjust below.
                bundle.putString("transaction_id", AppUtils.toProductId(orderFromBasket.getId().id));
                bundle.putDouble("shipping", shipping);
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", orderFromBasket.getTotalPrice().getCurrencyCode().toString());
                // Each FirebaseItem becomes a Parcelable bundle from createFirebaseItemBundle,
                // because the items parameter is sent as a parcelable array.
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = firebaseTracker.createFirebaseItemBundle(((FirebaseItem) items.get(i)).itemId,
                            ((FirebaseItem) items.get(i)).itemName, ((FirebaseItem) items.get(i)).quantity,
                            ((FirebaseItem) items.get(i)).price);
                }
                bundle.putParcelableArray("items", parcelables);
                // Any value other than the exact string "true", including a missing setting, keeps
                // the standard purchase event name.
                if (!"true".equals(AppPlugin.getPluginSetting("ga", "stopPurchaseEvent"))) {
                    firebaseTracker.firebaseAnalytics.logEvent("purchase", bundle);
                } else {
                    firebaseTracker.firebaseAnalytics.logEvent("mobile_purchase", bundle);
                }
            } else {
                // Without an order, every figure comes from the checkout; no shipping value is
                // added and the transaction id is empty.
                BasketInfo currentBasket = BelritoApplication.instance.checkout;
                double value = AppUtils.toDouble(currentBasket.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(currentBasket.getTotalTax().getAmount());
                Bundle bundle = new Bundle();
                ArrayList items = new ArrayList<>();
                Iterator lines = BelritoApplication.instance.checkout.getLineItems().getEdges().iterator();
                while (lines.hasNext()) {
                    BasketLineHolder line = (BasketLineHolder) lines.next();
                    FirebaseItem item = new FirebaseItem();
                    if (line != null && line.getNode() != null) {
                        item.itemId = line.getNode().getId().id;
                        item.itemName = line.getNode().getTitle();
                        item.quantity = line.getNode().getQuantity();
                        if (line.getNode().getVariant() != null && line.getNode().getVariant().getPrice() != null) {
                            item.price = AppUtils.toDouble(line.getNode().getVariant().getPrice().getAmount());
                        }
                    }
                    items.add(item);
                }
                // An empty transaction id marks a purchase logged from the checkout alone.
                bundle.putString("transaction_id", "");
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", currentBasket.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = firebaseTracker.createFirebaseItemBundle(((FirebaseItem) items.get(i)).itemId,
                            ((FirebaseItem) items.get(i)).itemName, ((FirebaseItem) items.get(i)).quantity,
                            ((FirebaseItem) items.get(i)).price);
                }
                bundle.putParcelableArray("items", parcelables);
                // The same setting picks between purchase and mobile_purchase as in the order
                // branch.
                if (!"true".equals(AppPlugin.getPluginSetting("ga", "stopPurchaseEvent"))) {
                    firebaseTracker.firebaseAnalytics.logEvent("purchase", bundle);
                } else {
                    firebaseTracker.firebaseAnalytics.logEvent("mobile_purchase", bundle);
                }
            }
        }

        // facebook
        AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
        // Gated by the tracker's own facebookEnabled field rather than an AppPlugin flag.
        if (facebookTracker.facebookEnabled) {
            Bundle bundle = new Bundle();
            BasketInfo currentBasket = BelritoApplication.instance.checkout;
            // With an order, the item count is still the checkout's line count, and the content id
            // is the converted order id.
            if (orderFromBasket != null) {
                String transactionId = AppUtils.toProductId(orderFromBasket.getId().id);
                // Currency.getInstance needs a valid ISO 4217 code and throws
                // IllegalArgumentException for an unknown one.
                bundle.putInt("fb_num_items", currentBasket.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", transactionId);
                bundle.putString("fb_content_type", "product");
                facebookTracker.facebookLogger.logPurchase(
                        BigDecimal.valueOf(AppUtils.toDouble(orderFromBasket.getTotalPrice().getAmount())),
                        Currency.getInstance(orderFromBasket.getTotalPrice().getCurrencyCode().toString()), bundle);
            } else if (currentBasket != null && currentBasket.getLineItems() != null
                    && currentBasket.getLineItems().getEdges() != null
                    && currentBasket.getLineItems().getEdges().size() >= 1
                    && currentBasket.getTotalPrice() != null && currentBasket.getTotalPrice().getAmount() != null
                    && currentBasket.getTotalPrice().getCurrencyCode() != null) {
                // The checkout fallback runs only with at least one line and a complete total, and
                // the checkout id serves as the content id.
                bundle.putInt("fb_num_items", currentBasket.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", AppUtils.toPlainId(currentBasket.getId()));
                bundle.putString("fb_content_type", "product");
                facebookTracker.facebookLogger.logPurchase(
                        BigDecimal.valueOf(AppUtils.toDouble(currentBasket.getTotalPrice().getAmount())),
                        Currency.getInstance(currentBasket.getTotalPrice().getCurrencyCode().toString()), bundle);
            }
        }

        // adjust
        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        // The Adjust purchase uses the order_created token from the event map, and both branches
        // send every field as callback and partner parameters.
        if (AppPlugin.isAdjustEnabled() && adjustTracker.adjustEventMap != null) {
            // The token is read before the branch, so both branches log under the same Adjust
            // event.
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustEventMap.get("order_created"));
            if (orderFromBasket != null) {
                double value = AppUtils.toDouble(orderFromBasket.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(orderFromBasket.getTotalTax().getAmount());
                double shipping = AppUtils.toDouble(orderFromBasket.getTotalShipping().getAmount());
                // Matches the GA transaction id so the two platforms can be joined on it.
                String transactionId = AppUtils.toProductId(orderFromBasket.getId().id);
                adjustEvent.addCallbackParameter("transaction_id", transactionId);
                adjustEvent.addPartnerParameter("transaction_id", transactionId);
                // Amounts are sent as text from String.valueOf(double); for example, 12.5 becomes
                // "12.5" and 10 becomes "10.0".
                String shippingText = String.valueOf(shipping);
                adjustEvent.addCallbackParameter("shipping", shippingText);
                adjustEvent.addPartnerParameter("shipping", shippingText);
                String taxText = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxText);
                adjustEvent.addPartnerParameter("tax", taxText);
                String valueText = String.valueOf(value);
                adjustEvent.addCallbackParameter("value", valueText);
                adjustEvent.addPartnerParameter("value", valueText);
                String currency = orderFromBasket.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            } else {
                // As in GA, the checkout fallback sends no shipping and an empty transaction id.
                BasketInfo currentBasket = BelritoApplication.instance.checkout;
                double value = AppUtils.toDouble(currentBasket.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(currentBasket.getTotalTax().getAmount());
                adjustEvent.addCallbackParameter("transaction_id", "");
                adjustEvent.addPartnerParameter("transaction_id", "");
                String taxText = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxText);
                adjustEvent.addPartnerParameter("tax", taxText);
                String valueText = String.valueOf(value);
                adjustEvent.addCallbackParameter("value", valueText);
                adjustEvent.addPartnerParameter("value", valueText);
                String currency = currentBasket.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    /**
     * The internal event is always logged; the Klaviyo, CRM, Adjust and Branch steps need a
     * non-null order.
     */
    public void trackOrderTrackPage(OrderLine orderLine, String trackingCompany) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        event.key = AnalyticsEvent.EventType.ORDER_SHIPMENT_TRACKED.toString();
        event.category = AnalyticsEvent.EventCategory.ORDER.toString();
        event.name = "ANDROID";
        event.value = null;
        tracker.logEvent(event);

        // Klaviyo gets the order and the tracking company; the other platforms get only the order
        // id.
        if(orderLine != null) {
            JSONObject obj = null;
            if(AppPlugin.isKlaviyoEnabled()) {
                try {
                    obj = JsonLogger.createEvent("Order Track Page Opened");
                    obj.put("properties", JsonLogger.toJson(new OrderTrackProperties(orderLine, trackingCompany)));
                    obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
                } catch (Exception ignore) { obj = null; }
                JsonLogger.send(JsonLogger.wrap(obj));
            }

            // All three helpers receive the converted order id with the same "order_tracking"
            // label, and are skipped when the order has no id.
            if(orderLine.getId() != null) {
                String id = AppUtils.toProductId(orderLine.getId().id);
                AnalyticsTracker.getInstance().logCrmOrderEvent(id, "order_tracking");
                AnalyticsTracker.getInstance().logAdjustOrderViewed(id, "order_tracking");
                AnalyticsTracker.getInstance().logBranchOrderViewed(id, "order_tracking");
            }
        }
    }

    /**
     * Does nothing for a null response; otherwise the internal event needs a page handle, while
     * the page-view calls below run without one.
     */
    public void trackPageView(CachedResponse response) {
        if(response != null) {
            // The handle names the internal event, so a page without a handle logs no internal
            // event.
            if(!TextUtils.isEmpty(response.getPageHandle())) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                String handle = response.getPageHandle();
                AnalyticsEvent event = tracker.currentEvent;
                event.key = AnalyticsEvent.EventType.PAGE_VIEW.toString();
                event.category = AnalyticsEvent.EventCategory.PAGE.toString();
                event.name = handle;
                event.value = null;
                tracker.logEvent(event);
            }

            // CRM, Adjust and Branch all get the page category, a page name built from the title
            // by toPageName, and the URL.
            AnalyticsTracker.getInstance().logCrmPageViewWithUrl(AnalyticsEvent.EventCategory.PAGE.toString(),
                    AppUtils.toPageName(response.getPageTitle()), response.getPageUrl());

            AnalyticsTracker.getInstance().logAdjustPageView(AnalyticsEvent.EventCategory.PAGE.toString(),
                    AppUtils.toPageName(response.getPageTitle()), response.getPageUrl());

            AnalyticsTracker.getInstance().logBranchPageView(AnalyticsEvent.EventCategory.PAGE.toString(),
                    AppUtils.toPageName(response.getPageTitle()), response.getPageUrl());

            // A second CRM page view, under the web-page screen name, is logged only when a URL
            // exists.
            if(!TextUtils.isEmpty(response.getPageUrl()))
                AnalyticsTracker.getInstance().logCrmUrlPageView(AnalyticsTracker.ScreenName.WEB_PAGE.toString(), response.getPageUrl().toString());

            // The Klaviyo properties are built from the whole cached response.
            JSONObject obj = null;
            if(AppPlugin.isKlaviyoEnabled()) {
                try {
                    obj = JsonLogger.createEvent("Page Viewed");
                    obj.put("properties", JsonLogger.toJson(new PageProperties(response)));
                    obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
                } catch (Exception ignore) { obj = null; }
                JsonLogger.send(JsonLogger.wrap(obj));
            }
        }
    }

    /**
     * Logs the internal event and, per platform, the ids saved on the application object; the type
     * decides which extra id, if any, is attached.
     */
    public void trackPushNotificationOpened(String id, String type) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        event.key = AnalyticsEvent.EventType.PUSH_NOTIFICATION_OPENED.toString();
        event.category = AnalyticsEvent.EventCategory.NOTIFICATION.toString();
        event.name = "ANDROID";
        event.value = null;
        tracker.logEvent(event);

        // pushId and groupId are read from the application object, not from the method's
        // arguments.
        if (AppPlugin.isInsightsEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", "shopneyPush");
            map.put("action", "opened");
            map.put("type", "regular");
            map.put("pushId", BelritoApplication.instance.pushId);
            map.put("groupId", BelritoApplication.instance.groupId);
            // Only "PRODUCT" adds productId and only "CATEGORY" adds collectionId; any other type,
            // including null, adds neither. Constant-first equals tolerates a null type.
            if ("PRODUCT".equals(type)) {
                map.put("productId", AppUtils.toProductId(id));
            }
            if ("CATEGORY".equals(type)) {
                map.put("collectionId", AppUtils.toProductId(id));
            }
            TrackingHub.appendCommonParams(map);
            TrackingHub.getInstance().trackEvent("shopneyPush", map);
        }

        // Adjust carries the same fields as Insights, each sent both as callback and as partner
        // parameter.
        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (AppPlugin.isAdjustEnabled() && adjustTracker.adjustEventMap != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustEventMap.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "regular");
            adjustEvent.addPartnerParameter("type", "regular");
            String pushId = BelritoApplication.instance.pushId;
            adjustEvent.addCallbackParameter("pushId", pushId);
            adjustEvent.addPartnerParameter("pushId", pushId);
            String groupId = BelritoApplication.instance.groupId;
            adjustEvent.addCallbackParameter("groupId", groupId);
            adjustEvent.addPartnerParameter("groupId", groupId);
            // The same type check as above decides which converted id Adjust receives.
            if ("PRODUCT".equals(type)) {
                String productId = AppUtils.toProductId(id);
                adjustEvent.addCallbackParameter("productId", productId);
                adjustEvent.addPartnerParameter("productId", productId);
            }
            if ("CATEGORY".equals(type)) {
                String collectionId = AppUtils.toProductId(id);
                adjustEvent.addCallbackParameter("collectionId", collectionId);
                adjustEvent.addPartnerParameter("collectionId", collectionId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch event carries the push and group ids and the same type-based extra id.
        if (AppPlugin.isBranchEnabled()) {
            BranchEvent branchEvent = new BranchEvent("push_notification_opened");
            branchEvent.setCustomerEventAlias("push_notification_opened");
            branchEvent.addCustomDataProperty("source", "shopneyPush");
            branchEvent.addCustomDataProperty("action", "opened");
            branchEvent.addCustomDataProperty("pushId", BelritoApplication.instance.pushId);
            branchEvent.addCustomDataProperty("groupId", BelritoApplication.instance.groupId);
            if ("PRODUCT".equals(type)) {
                branchEvent.addCustomDataProperty("productId", AppUtils.toProductId(id));
            }
            if ("CATEGORY".equals(type)) {
                branchEvent.addCustomDataProperty("collectionId", AppUtils.toProductId(id));
            }
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        // Properties are added only for a non-empty id; otherwise the event holds just the
        // customer properties.
        if(AppPlugin.isKlaviyoEnabled()) {
            JSONObject obj = null;
            try {
                obj = JsonLogger.createEvent("Push Notification Opened");
                // PushProperties gets the raw id and type, unlike the converted ids sent to the
                // other platforms.
                if(!TextUtils.isEmpty(id)) {
                    PushProperties properties = new PushProperties(id, type);
                    obj.put("properties", JsonLogger.toJson(properties));
                }
                obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
            } catch (Exception ignore) { obj = null; }
            JsonLogger.send(JsonLogger.wrap(obj));
        }
    }

    /**
     * inApp controls only the internal event; the Klaviyo event with tag and type is sent either
     * way.
     */
    public void trackQuickAction(@Nullable Integer inApp,
                                 String tag, String type) {
        // A null inApp skips the internal event.
        if (inApp != null) {
            // Both branches log the same event, keyed by the tag under the quick-action category,
            // so any non-null inApp value behaves the same.
            if (inApp == 1) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent event = tracker.currentEvent;
                event.key = tag;
                event.category = AnalyticsEvent.EventCategory.QUICK_ACTION.toString();
                event.name = "ANDROID";
                event.value = null;
                tracker.logEvent(event);
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent event = tracker.currentEvent;
                event.key = tag;
                event.category = AnalyticsEvent.EventCategory.QUICK_ACTION.toString();
                event.name = "ANDROID";
                event.value = null;
                tracker.logEvent(event);
            }
        }
        if(AppPlugin.isKlaviyoEnabled()) {
            JSONObject obj = null;
            try {
                obj = JsonLogger.createEvent("Quick Action Clicked");
                QuickActionProperties properties = new QuickActionProperties(tag, type);
                obj.put("properties", JsonLogger.toJson(properties));
                obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
            } catch (Exception ignore) { obj = null; }
            JsonLogger.send(JsonLogger.wrap(obj));
        }
    }

    /**
     * Sends a non-empty search to the internal tracker, Klaviyo, Insights, Adjust, Branch,
     * AppsFlyer and GA, each with the keyword and, except in GA, the result count.
     */
    public void trackProductSearch(String keyword, int resultCount) {
        //Do not track if nothing was searched
        if(TextUtils.isEmpty(keyword))
            return;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        // setSearchEvent fills the shared event from the keyword instead of the direct field
        // writes used elsewhere.
        event.setSearchEvent(keyword);
        tracker.logEvent(event);
        // The result count is boxed to an Integer for SearchProperties.
        if(AppPlugin.isKlaviyoEnabled()) {
            JSONObject obj = null;
            try {
                obj = JsonLogger.createEvent("Product Search");
                SearchProperties properties = new SearchProperties(keyword, Integer.valueOf(resultCount));
                obj.put("properties", JsonLogger.toJson(properties));
                obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
            } catch (Exception ignore) { obj = null; }
            JsonLogger.send(JsonLogger.wrap(obj));
        }

        // Insights records the search as a page view of searchPage through the ecommerce client,
        // not as a TrackingHub event.
        if (AppPlugin.isInsightsEnabled()) {
            EcommerceTracker ecommerceTracker = TrackingHub.getEcommerce();
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", keyword);
            map.put("resultCount", resultCount);
            map.put("path", "");
            ecommerceTracker.client.trackPage("searchPage", map);
        }

        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        // Both keyword and result count go to Adjust as strings; for example, 12 results become
        // "12".
        if (AppPlugin.isAdjustEnabled() && adjustTracker.adjustEventMap != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustEventMap.get("search_event"));
            adjustEvent.addCallbackParameter("search_query", keyword);
            adjustEvent.addPartnerParameter("search_query", keyword);
            String resultText = String.valueOf(resultCount);
            adjustEvent.addCallbackParameter("search_result", resultText);
            adjustEvent.addPartnerParameter("search_result", resultText);
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch search wraps one content object whose custom metadata uses the keyword as key
        // and the result count as value.
        if (AppPlugin.isBranchEnabled()) {
            BranchUniversalObject branchObject = new BranchUniversalObject();
            branchObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            branchObject.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            ContentMetadata metadata = new ContentMetadata();
            // For example, "shoes" with 12 results gives the metadata entry "shoes" → "12".
            String resultText = String.valueOf(resultCount);
            metadata.addCustomMetadata(keyword, resultText);
            branchObject.setContentMetadata(metadata);
            // Uses Branch's standard SEARCH event, with the search query, the alias and a search
            // property all holding the keyword.
            BranchEvent searchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.SEARCH);
            searchEvent.setSearchQuery(keyword);
            BranchUniversalObject[] objects = {branchObject};
            searchEvent.addContentItems(objects);
            searchEvent.setCustomerEventAlias("Product Search");
            searchEvent.addCustomDataProperty("search", keyword);
            searchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        // AppsFlyer carries the result count in its quantity field.
        if (AppPlugin.isAppsflyerEnabled()) {
            HashMap<String, Object> message = new HashMap<>();
            message.put("af_search_string", keyword);
            message.put("af_quantity", resultCount);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_search", message);
        }

        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
        // GA receives only the search term; the result count is not sent.
        if (AppPlugin.isGaEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("search_term", keyword);
            firebaseTracker.firebaseAnalytics.logEvent("search", bundle);
        }
    }

    /**
     * The internal event is always logged with the showcase title; the platform events need a
     * non-empty content id.
     */
    public void trackShowcaseItemView(String showcaseTitle, String contentId) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        event.key = AnalyticsEvent.EventType.SHOWCASE_ITEM_VIEW.toString();
        event.category = AnalyticsEvent.EventCategory.SHOWCASE.toString();
        event.name = showcaseTitle;
        event.value = null;
        tracker.logEvent(event);

        // Without a content id, Insights, Adjust and Branch would have nothing to identify, so
        // they are skipped.
        if(contentId != null && !TextUtils.isEmpty(contentId)) {
            // Insights uses the enum's text as its event name, while Adjust and Branch use the
            // literal showcase_item_view.
            String eventName = AnalyticsEvent.EventType.SHOWCASE_ITEM_VIEW.toString();
            if (AppPlugin.isInsightsEnabled()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("entity", "showcase");
                map.put("id", contentId);
                TrackingHub.getInstance().trackView(eventName, map);
            }

            AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
            // Adjust receives the entity and id as both callback and partner parameters.
            if (AppPlugin.isAdjustEnabled() && adjustTracker.adjustEventMap != null) {
                AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustEventMap.get("showcase_item_view"));
                adjustEvent.addCallbackParameter("entity", "showcase");
                adjustEvent.addPartnerParameter("entity", "showcase");
                adjustEvent.addCallbackParameter("id", contentId);
                adjustEvent.addPartnerParameter("id", contentId);
                Adjust.trackEvent(adjustEvent);
            }

            // Branch uses the same name for its event and its alias.
            if (AppPlugin.isBranchEnabled()) {
                BranchEvent branchEvent = new BranchEvent("showcase_item_view");
                branchEvent.setCustomerEventAlias("showcase_item_view");
                branchEvent.addCustomDataProperty("entity", "showcase");
                branchEvent.addCustomDataProperty("id", contentId);
                branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
            }
        }
    }

    /**
     * customer is dereferenced for its email and id, so it must be non-null.
     */
    public void trackSignup(ShopifyFieldError customer) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEvent event = tracker.currentEvent;
        event.key = AnalyticsEvent.EventType.SIGNUP.toString();
        event.category = AnalyticsEvent.EventCategory.APPLICATION.toString();
        event.name = "ANDROID";
        event.value = null;
        tracker.logEvent(event);
        // The email is used only in the Klaviyo customer properties.
        String email = customer.getEmail();
        JSONObject obj = null;
        if(AppPlugin.isKlaviyoEnabled()) {
            try {
                obj = JsonLogger.createEvent("Account Created");
                SignupProperties properties = new SignupProperties();
                obj.put("properties", JsonLogger.toJson(properties));
                // CustomerProperties is built from the new account's email here, unlike the other
                // events, which use the no-argument form.
                obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties(email)));
            } catch (Exception ignore) { obj = null; }
            JsonLogger.send(JsonLogger.wrap(obj));
        }
        // The CRM event is keyed by the numeric id parsed from the customer's GraphId.
        AnalyticsTracker.getInstance().logCrmCustomerEvent(String.valueOf(AppUtils.toLongId(new GraphId(customer.getId().id))), AnalyticsEvent.EventType.SIGNUP.toString());

        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
        // GA and AppsFlyer both record the fixed platform label as the signup method.
        if (AppPlugin.isGaEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("method", "ANDROID");
            firebaseTracker.firebaseAnalytics.logEvent("sign_up", bundle);
        }

        // The AppsFlyer event name and key are given as literal strings rather than library
        // constants.
        if (AppPlugin.isAppsflyerEnabled()) {
            HashMap<String, Object> message = new HashMap<>();
            message.put("af_registration_method", "ANDROID");
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_complete_registration", message);
        }
    }

    /**
     * Sends no internal event; Klaviyo, Insights, Adjust and Branch each record an opened welcome
     * push.
     */
    public void trackWelcomePushOpened() {
        if(AppPlugin.isKlaviyoEnabled()) {
            JSONObject obj = null;
            try {
                obj = JsonLogger.createEvent("Welcome Push Notification Opened");
                obj.put("properties", JsonLogger.toJson(new EmptyProperties()));
                obj.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
            } catch (Exception ignore) { obj = null; }
            JsonLogger.send(JsonLogger.wrap(obj));
        }

        // The Insights payload matches the abandoned and regular push payloads, but with the
        // welcome type.
        if (AppPlugin.isInsightsEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", "shopneyPush");
            map.put("action", "opened");
            map.put("type", "welcome");
            // The push id is read from preferences and added only when non-empty, so a missing id
            // leaves out the key instead of sending an empty value.
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                map.put("pushId", welcomePushId);
            }
            TrackingHub.appendCommonParams(map);
            TrackingHub.getInstance().trackEvent("shopneyPush", map);
        }

        // Shares the push_notification_opened Adjust token with regular pushes; only the type
        // field marks it as a welcome push.
        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (AppPlugin.isAdjustEnabled() && adjustTracker.adjustEventMap != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustEventMap.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "welcome");
            adjustEvent.addPartnerParameter("type", "welcome");
            // The preference is read again here, so each platform reads the stored id separately.
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                adjustEvent.addCallbackParameter("pushId", welcomePushId);
                adjustEvent.addPartnerParameter("pushId", welcomePushId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch event has no source field, only action, type and the optional push id.
        if (AppPlugin.isBranchEnabled()) {
            BranchEvent branchEvent = new BranchEvent("push_notification_opened");
            branchEvent.setCustomerEventAlias("push_notification_opened");
            branchEvent.addCustomDataProperty("action", "opened");
            branchEvent.addCustomDataProperty("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                branchEvent.addCustomDataProperty("pushId", welcomePushId);
            }
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }
}
