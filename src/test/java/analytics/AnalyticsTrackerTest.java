/*
 * Drives AnalyticsTracker and EventTracker against recording fakes and Mockito mocks of each
 * analytics SDK, then checks which integrations receive each event. setUp clears the tracker
 * singleton and every recording list, opens the static and construction mocks, and saves an app
 * record and a USD store. tearDown closes the mocks and empties Realm. Each test saves its plugins
 * before its first AnalyticsTracker.getInstance call. The builders make a checkout, an order and a
 * variant whose amounts the assertions trace through each integration.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uxcam.UXCam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import app.model.AppPlugin;
import app.model.Item;
import app.model.MenuItem;
import app.model.NameEntry;
import app.model.ProductEntity;
import app.model.Settings;
import app.model.StoreConfig;
import graphql.GraphId;
import io.branch.referral.util.BranchEvent;
import io.realm.Realm;
import io.realm.RealmList;
import model.AppSettings;
import shop.BasketModels;
import tracking.TrackingHub;

/**
 * The tracker fans each event out to the integrations the stored configuration switches on, and
 * EventTracker turns business events into tracker calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    /**
     * Static mock of Adjust, so the Adjust.trackEvent calls can be captured and their tokens read.
     */
    private MockedStatic<Adjust> adjust;
    private MockedStatic<AppsFlyerLib> appsFlyerStatic;
    /**
     * Records every BranchEvent the code constructs, so the tests can count them and verify that
     * the first one was logged.
     */
    private MockedConstruction<BranchEvent> branch;
    /**
     * Mock returned by AppsFlyerLib.getInstance, so logEvent calls on it can be verified.
     */
    private AppsFlyerLib appsFlyer;

    @Before
    public void setUp() throws Exception {
        // Nulls the static singleton through reflection, so getInstance builds a fresh tracker in
        // each test instead of reusing one made for another test's plugins.
        Field instance = AnalyticsTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // These fakes keep events in static lists that outlive a test; clearing them keeps earlier
        // tests' events out of the assertions.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        UXCam.events.clear();
        TrackingHub.getInstance().hits.clear();
        // Mockito binds static mocks to the thread until they are closed; tearDown closes each
        // one, because opening the same static mock again in the next test would fail.
        adjust = mockStatic(Adjust.class);
        appsFlyer = mock(AppsFlyerLib.class);
        appsFlyerStatic = mockStatic(AppsFlyerLib.class);
        // Routes getInstance to the mock, so verify sees the logEvent calls made through the
        // singleton accessor.
        appsFlyerStatic.when(AppsFlyerLib::getInstance).thenReturn(appsFlyer);
        branch = mockConstruction(BranchEvent.class);

        // Saves the app record and a USD store in one transaction; tearDown deletes them along
        // with any plugins.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AppSettings app = new AppSettings();
        app.id = "app";
        app.appName = "Belrito";
        realm.copyToRealmOrUpdate(app);
        StoreConfig store = new StoreConfig();
        store.id = "store";
        store.currency = "USD";
        realm.copyToRealmOrUpdate(store);
        realm.commitTransaction();
    }

    @After
    public void tearDown() {
        adjust.close();
        appsFlyerStatic.close();
        branch.close();
        // deleteAll also removes the plugins, so the next test starts with every integration
        // switched off.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * The varargs are read as alternating name and value pairs. plugin("fb", "facebookAppId",
     * "1234") gives one entry, facebookAppId=1234, and plugin("ga") gives an empty list. An odd
     * count throws on settings[i + 1].
     */
    private static AppPlugin plugin(String key, String... settings) {
        AppPlugin plugin = new AppPlugin();
        plugin.key = key;
        plugin.properties = new RealmList<>();
        for (int i = 0; i < settings.length; i += 2) {
            NameEntry entry = new NameEntry();
            entry.nameKey = settings[i];
            entry.nameValue = settings[i + 1];
            plugin.properties.add(entry);
        }
        return plugin;
    }

    /**
     * Writes all the plugins in one transaction with copyToRealmOrUpdate.
     */
    private static void switchOn(AppPlugin... plugins) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (AppPlugin plugin : plugins) {
            realm.copyToRealmOrUpdate(plugin);
        }
        realm.commitTransaction();
    }

    private static void switchEverythingOn() {
        // Adjust's event map is stored as Base64 of a JSON object that maps event names to tokens.
        // The first test expects the tokens for add_basket and order_created among the tracked
        // Adjust events.
        String tokens = Base64.encodeToString(("{\"add_basket\":\"tok-basket\",\"add_to_cart\":\"tok-cart\","
                + "\"order_created\":\"tok-order\",\"menu_item_view\":\"tok-menu\"}").getBytes(StandardCharsets.UTF_8),
                Base64.DEFAULT);
        // Switches on eight plugins. Only fb, matomo and adjust carry settings.
        switchOn(plugin("fb", "facebookAppId", "1234"), plugin("ga"), plugin("uxcam"),
                plugin("matomo", "siteId", "7", "matomoUrl", "http://127.0.0.1:9"),
                plugin("adjust", "eventMapFile", tokens), plugin("branch"), plugin("appsflyer"),
                plugin("insights"));
    }

    /**
     * Returns the builder itself, so callers take its node field.
     */
    private static MoneyBuilder money(String amount) {
        return new MoneyBuilder(amount);
    }

    private static final class MoneyBuilder {
        /**
         * The amount is kept as the string given, and the currency is always USD.
         */
        final BasketModels.MoneyNode node = new BasketModels.MoneyNode();

        MoneyBuilder(String amount) {
            node.fields.put("amount", amount);
            node.fields.put("currencyCode", "USD");
        }
    }

    /** A checkout of two sneakers at 25.00: subtotal 50.00, tax 4.00, total 59.00. */
    private static BasketModels.BasketInfo checkout() {
        // Builds the nested shape the tracker reads: a 25.00 variant inside a line of quantity 2,
        // wrapped in an edge and a connection stored under lineItems.
        BasketModels.VariantNode variant = new BasketModels.VariantNode();
        variant.fields.put("id", new GraphId("gid://shopify/ProductVariant/11"));
        variant.fields.put("priceV2", money("25.00").node);
        BasketModels.BasketLine line = new BasketModels.BasketLine();
        line.fields.put("id", new GraphId("gid://shopify/CheckoutLineItem/5"));
        line.fields.put("title", "Sneaker");
        line.fields.put("quantity", 2);
        line.fields.put("variant", variant);
        BasketModels.BasketLineHolder edge = new BasketModels.BasketLineHolder();
        edge.fields.put("node", line);
        BasketModels.BasketLineConnection lines = new BasketModels.BasketLineConnection();
        // Wrapped in an ArrayList so the edges list is mutable.
        lines.fields.put("edges", new ArrayList<>(Arrays.asList(edge)));
        BasketModels.BasketInfo checkout = new BasketModels.BasketInfo();
        // The id carries a query, "?key=k". The add-to-cart hit expects basketId "c1", the last
        // path segment without that query.
        checkout.fields.put("id", new GraphId("gid://shopify/Checkout/c1?key=k"));
        checkout.fields.put("totalPriceV2", money("59.00").node);
        checkout.fields.put("totalTaxV2", money("4.00").node);
        checkout.fields.put("subtotalPriceV2", money("50.00").node);
        checkout.fields.put("currencyCode", "USD");
        checkout.fields.put("lineItems", lines);
        // The key is present with a null value, rather than left out.
        checkout.fields.put("shippingAddress", null);
        return checkout;
    }

    private static BasketModels.OrderLine order() {
        // The order has no subtotal or discount field. The test expects discountAmount 0.0 and a
        // Matomo subtotal of 5000. That subtotal equals 59.00 - 4.00 - 5.00 = 50.00, and it also
        // equals the checkout's subtotal.
        BasketModels.OrderLine order = new BasketModels.OrderLine();
        order.fields.put("id", new GraphId("gid://shopify/Order/900"));
        order.fields.put("totalPriceV2", money("59.00").node);
        order.fields.put("totalTaxV2", money("4.00").node);
        order.fields.put("totalShippingPriceV2", money("5.00").node);
        return order;
    }

    private static ProductEntity variant() {
        // Both id and motto hold the variant id. The weight of 25.0 equals the 25.00 unit price,
        // which is also the value the Facebook add-to-cart check expects.
        ProductEntity variant = new ProductEntity();
        variant.id = "gid://shopify/ProductVariant/11";
        variant.motto = "gid://shopify/ProductVariant/11";
        variant.productId = "gid://shopify/Product/3";
        variant.weight = 25.0;
        variant.settings = new Settings();
        variant.settings.currencyCode = "USD";
        // An empty but non-null tags list.
        variant.tags = new RealmList<>();
        return variant;
    }

    /** The token an Adjust event was made for (the SDK keeps it package-private). */
    private static String token(AdjustEvent event) throws ReflectiveOperationException {
        Field field = AdjustEvent.class.getDeclaredField("eventToken");
        field.setAccessible(true);
        return (String) field.get(event);
    }

    private static List<TrackingHub.Hit> hubHits(String name) {
        // Keeps the hits in recorded order, so get(0) is the first hit of that name.
        List<TrackingHub.Hit> found = new ArrayList<>();
        for (TrackingHub.Hit hit : TrackingHub.getInstance().hits) {
            if (hit.name.equals(name)) {
                found.add(hit);
            }
        }
        return found;
    }

    private static List<String> firebaseNames() {
        List<String> names = new ArrayList<>();
        // Names in logging order, for membership checks.
        for (FirebaseAnalytics.Logged logged : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events) {
            names.add(logged.name);
        }
        return names;
    }

    private static List<String> uxcamNames() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : UXCam.events) {
            names.add(e.getKey());
        }
        return names;
    }

    @Test
    public void addToCartScreenCheckoutStepAndOrderReachEverySwitchedOnIntegration() throws Exception {
        // Plugins are saved before getInstance creates the tracker.
        switchEverythingOn();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // Replaces the Facebook logger with a mock, so logEvent and logPurchase can be verified.
        AppEventsLogger facebook = mock(AppEventsLogger.class);
        tracker.facebookLogger = facebook;
        // Puts the checkout on the application instance; the add-to-cart basket id is expected to
        // come from it.
        BelritoApplication.instance.checkout = checkout();

        // Add to cart.
        Item sneaker = new Item();
        sneaker.id = "gid://shopify/Product/3";
        sneaker.name = "Sneaker";
        // Adds quantity 2 from the "cart" source.
        EventTracker.getInstance().trackAddToCart(sneaker, variant(), 2, "cart");
        assertTrue(firebaseNames().contains("add_to_cart"));
        // The logged value is 25.0, the single unit price, not 50.00 for the two units.
        verify(facebook).logEvent(eq("fb_mobile_add_to_cart"), eq(25.0), any(Bundle.class));
        TrackingHub.Hit cart = hubHits("addToCart").get(0);
        // Expects the product id's last segment, "3". The price is per unit, 25.0, and the basket
        // id is "c1".
        assertEquals("3", cart.params.get("id"));
        assertEquals(2, cart.params.get("quantity"));
        assertEquals(25.0, cart.params.get("price"));
        assertEquals("USD", cart.params.get("currency"));
        assertEquals("c1", cart.params.get("basketId"));
        assertTrue(uxcamNames().contains("add_basket"));
        verify(appsFlyer).logEvent(any(Context.class), eq("af_add_to_cart"), anyMap());

        // Screen view.
        tracker.logScreenView(null, AnalyticsTracker.ScreenName.BASKET.toString());
        assertTrue(firebaseNames().contains("screen_view"));
        // matomoTracker records each TrackMe in its tracked list. The second test shows it stays
        // null when Matomo is off.
        TrackMe screen = BelritoApplication.instance.matomoTracker.tracked.stream()
                .filter(t -> "/cart".equals(t.get(QueryParams.URL_PATH))).findFirst().get();
        assertEquals("cart", screen.get(QueryParams.ACTION_NAME));

        // Checkout step.
        tracker.logCrmOrderFunnel("shipping");
        assertEquals("shipping", hubHits("orderFunnel").get(0).params.get("step"));

        // Order.
        EventTracker.getInstance().trackOrderPlaced(order());
        TrackingHub.Hit success = hubHits("orderSuccess").get(0);
        assertEquals("900", success.params.get("orderId"));
        assertEquals(59.0, success.params.get("totalAmount"));
        assertEquals(0.0, success.params.get("discountAmount"));
        TrackMe placed = BelritoApplication.instance.matomoTracker.tracked.stream()
                .filter(t -> t.get(QueryParams.ORDER_ID) != null).findFirst().get();
        // Matomo's ecommerce amounts are cents as strings: 59.00 gives "5900", 50.00 gives "5000",
        // 4.00 gives "400" and 5.00 gives "500".
        assertEquals("5900", placed.get(QueryParams.TOTAL_REVENUE));
        assertEquals("5000", placed.get(QueryParams.SUBTOTAL));
        assertEquals("400", placed.get(QueryParams.TAX));
        assertEquals("500", placed.get(QueryParams.SHIPPING));
        TrackMe created = BelritoApplication.instance.matomoTracker.tracked.stream()
                .filter(t -> "order_created".equals(t.get(QueryParams.EVENT_ACTION))).findFirst().get();
        // The event value is the double's text, "59.0", not cents.
        assertEquals("59.0", created.get(QueryParams.EVENT_VALUE));
        assertTrue(firebaseNames().contains("purchase"));
        // The purchase value is BigDecimal.valueOf(59.0), which is not equal to new
        // BigDecimal("59.00") under eq.
        verify(facebook).logPurchase(eq(BigDecimal.valueOf(59.0)), eq(Currency.getInstance("USD")), any(Bundle.class));
        verify(appsFlyer).logEvent(any(Context.class), eq("af_purchase"), anyMap());

        ArgumentCaptor<AdjustEvent> adjusted = ArgumentCaptor.forClass(AdjustEvent.class);
        // atLeast(2) because both add to cart and the order reach Adjust. The captured events'
        // tokens are then read by reflection.
        adjust.verify(() -> Adjust.trackEvent(adjusted.capture()), org.mockito.Mockito.atLeast(2));
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent event : adjusted.getAllValues()) {
            tokens.add(token(event));
        }
        assertTrue(tokens.containsAll(Arrays.asList("tok-basket", "tok-order")));
        // At least three BranchEvents are built, but only the first one is verified to have been
        // logged.
        assertTrue(branch.constructed().size() >= 3);
        verify(branch.constructed().get(0)).logEvent(any(Context.class));
        // orderInfo is expected to be empty after the order is placed.
        assertEquals("", BelritoApplication.instance.orderInfo);

        // An order created once the checkout is gone is logged without failing.
        BelritoApplication.instance.checkout = null;
        tracker.logOrderCreated("901");
    }

    @Test
    public void withEverythingSwitchedOffNothingIsSent() {
        // No plugins are saved, so the tracker starts with every integration off.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        BelritoApplication.instance.checkout = checkout();

        // A blank Item is enough, since nothing should be sent.
        EventTracker.getInstance().trackAddToCart(new Item(), variant(), 2, "cart");
        tracker.logScreenView(null, AnalyticsTracker.ScreenName.BASKET.toString());
        tracker.logCrmOrderFunnel("shipping");
        EventTracker.getInstance().trackOrderPlaced(order());

        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.isEmpty());
        assertTrue(UXCam.events.isEmpty());
        assertTrue(TrackingHub.getInstance().hits.isEmpty());
        // A null facebookLogger and a null matomoTracker show that neither client was created.
        assertNull(tracker.facebookLogger);
        assertNull(BelritoApplication.instance.matomoTracker);
        adjust.verify(() -> Adjust.trackEvent(any()), never());
        verify(appsFlyer, never()).logEvent(any(Context.class), anyString(), anyMap());
        // Both logEvent overloads, with three and four arguments, are checked.
        verify(appsFlyer, never()).logEvent(any(Context.class), anyString(), anyMap(), any());
        assertTrue(branch.constructed().isEmpty());
    }

    @Test
    public void eachBusinessEventGivesItsTrackerEvent() {
        // Only uxcam and insights are on.
        switchOn(plugin("uxcam"), plugin("insights"));
        MenuItem menu = new MenuItem();
        menu.setMenuId("m2");
        menu.setTitle("Shoes");
        menu.setType("CATEGORY");

        EventTracker events = EventTracker.getInstance();
        events.trackMenuItemView(menu);
        events.trackProductSearch("boots", 3);
        events.trackQuickAction(1, "PHONE", "CALL");
        events.trackAddressEdited("42");
        events.trackShowcaseItemView("Winter sale", "gid://shopify/Collection/7");

        // UXCam receives names in call order. The quick action is logged under its type, "PHONE",
        // and the search is logged as search_event.
        assertEquals(Arrays.asList("menu_item_view", "search_event", "PHONE", "address_edited",
                "showcase_item_view"), uxcamNames());
        // The name property comes from the menu title, "Shoes", and from the search keyword,
        // "boots".
        assertEquals("Shoes", UXCam.events.get(0).getValue().get("name"));
        assertEquals("boots", UXCam.events.get(1).getValue().get("name"));
        // The hub hits carry the menu id "m2" and the address id "42".
        assertEquals("m2", hubHits("menu_item_view").get(0).params.get("id"));
        assertEquals("42", hubHits("address_edited").get(0).params.get("id"));
        assertEquals(1, hubHits("showcase_item_view").size());
    }
}
