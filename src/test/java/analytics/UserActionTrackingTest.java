/*
 * Drives whole screens under Robolectric against a local backend and checks what lands in the
 * recorded event lists of Firebase Analytics, UXCam and the tracking hub. Every test begins in
 * @Before, which starts the server, points the service hosts at it, stores the plugin rows that
 * switch the three integrations on and empties the three recorders. @After stops the server and
 * wipes Realm and the storefront store, so no state carries into the next test. Where background
 * work is involved, a test polls the main looper in short sleep-and-idle rounds until a condition
 * holds, with a cap so that a stuck screen fails instead of hanging. Deferred links are answered
 * by taking the Facebook SDK's queued fetch and completing it by hand.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.uxcam.UXCam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.model.AppPlugin;
import app.model.Item;
import app.model.MenuItem;
import app.model.NameEntry;
import app.model.ProductEntity;
import app.model.Settings;
import app.model.StoreConfig;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;
import model.AppSettings;
import graphql.GraphId;
import shop.BasketModels;
import shop.StorefrontStore;
import tracking.TrackingHub;

/**
 * The analytics jobs as a shopper starts them: each action on a screen reaches the integrations
 * the stored configuration switches on (Firebase, UXCam and the Insights hub here); product
 * titles and menu pages come back translated when a translation service is on; a product is
 * shared with its picture; a Facebook install's deferred link opens its product, or its collection
 * with its products and title, at the start;
 * AppsFlyer starts with the store's dev key.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActionTrackingTest {
    /**
     * Local backend, started fresh for each test; its data tree can be edited before a screen asks
     * for it, as openDeferredLink and the AppsFlyer test do.
     */
    private BackendServer server;

    @Before
    public void integrationsOn() throws Exception {
        server = BackendServer.start();
        // Pointing the hosts here, right after the start, routes every request of the test to this
        // server's address.
        ServiceHosts.pointAt(server.url());
        StorefrontStore.reset();
        // Stores ga, uxcam and insights and clears the tracker, so each test begins with exactly
        // those three integrations on.
        switchOn("ga", "uxcam", "insights");
        // The recorders are emptied last, so events raised during setup are not counted; the
        // product-page test relies on this when it reads hub hit 0 as its own add to cart.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
        UXCam.events.clear();
        TrackingHub.getInstance().hits.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        // Deleting every Realm object in one transaction removes the products, plugins and
        // settings stored here, so the next test starts on an empty database.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        StorefrontStore.reset();
    }

    /** Stores the app info and the plugins, then lets the tracker read them afresh. */
    private static void switchOn(String... keys) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AppSettings app = new AppSettings();
        app.id = "app";
        app.appName = "Belrito";
        // copyToRealmOrUpdate upserts by primary key, so calling switchOn again, as the menu test
        // does, replaces these rows instead of duplicating them.
        realm.copyToRealmOrUpdate(app);
        StoreConfig store = new StoreConfig();
        store.id = "store";
        store.currency = "USD";
        store.positiveButtonColor = "#29D093";
        store.positiveButtonTextColor = "#FFFFFF";
        realm.copyToRealmOrUpdate(store);
        for (String key : keys) {
            AppPlugin plugin = new AppPlugin();
            plugin.key = key;
            // Each plugin is switched on with an empty settings list.
            plugin.properties = new RealmList<>();
            realm.copyToRealmOrUpdate(plugin);
        }
        realm.commitTransaction();
        // Clears the tracker's static instance field by reflection; without this, it would keep
        // the integrations it read earlier.
        Field instance = AnalyticsTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Stores one plugin with one setting. */
    private static void switchOnWith(String plugin, String setting, String value) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AppPlugin row = new AppPlugin();
        row.key = plugin;
        row.properties = new RealmList<>();
        NameEntry entry = new NameEntry();
        entry.nameKey = setting;
        entry.nameValue = value;
        row.properties.add(entry);
        realm.copyToRealmOrUpdate(row);
        realm.commitTransaction();
    }

    /**
     * Runs 100 rounds of draining the main looper and then sleeping 10 ms, about one second in
     * all, so results posted back from other threads get handled.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Names of the UXCam events in the order they were logged, without their properties.
     */
    private static List<String> uxcamNames() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : UXCam.events) {
            names.add(e.getKey());
        }
        return names;
    }

    /**
     * Returns the first logged Firebase event with the given name, or null; a test that then reads
     * params of a missing event fails with a NullPointerException.
     */
    private static FirebaseAnalytics.Logged firebase(String name) {
        for (FirebaseAnalytics.Logged logged : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events) {
            if (logged.name.equals(name)) {
                return logged;
            }
        }
        return null;
    }

    /** The sneaker (one variant, a picture) saved as a list keeps it. */
    private static Item savedSneaker() {
        // The variant's id and motto hold the same variant gid, and productId ties the variant
        // back to the product's id.
        ProductEntity variant = new ProductEntity();
        variant.id = "gid://shopify/ProductVariant/11";
        variant.motto = "gid://shopify/ProductVariant/11";
        variant.productId = "gid://shopify/Product/3";
        variant.weight = 25.0;
        variant.settings = new Settings();
        variant.settings.currencyCode = "USD";
        variant.tags = new RealmList<>();
        Item sneaker = new Item();
        sneaker.id = "gid://shopify/Product/3";
        sneaker.name = "Sneaker";
        sneaker.url = "https://shop.localhost/products/sneaker";
        // The thumbnail is an inline data URI rather than a web address.
        sneaker.thumbnailImageUrl = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        sneaker.Zb(new RealmList<>(variant));
        // Saved through RealmHelper so that the detail screen, which is opened with only the
        // product id, can find the product in the database.
        RealmHelper.saveProducts(Arrays.asList(sneaker));
        return sneaker;
    }

    @Test
    public void theProductPageIsSeenAndItsAddToBasketTracked() throws Exception {
        // setup runs create through resume; by then UXCam must hold exactly one product_view, and
        // it must carry the product's name.
        Item sneaker = savedSneaker();
        Theme1ProductDetailActivity page = Robolectric.buildActivity(Theme1ProductDetailActivity.class,
                new Intent().putExtra("productId", sneaker.id)).setup().get();
        assertEquals(Arrays.asList("product_view"), uxcamNames());
        assertEquals("Sneaker", UXCam.events.get(0).getValue().get("name"));

        page.addToCartButton.performClick();
        assertEquals(Arrays.asList("product_view", "add_basket"), uxcamNames());
        assertNotNull(firebase("add_to_cart"));
        // Hit 0 is the add to cart, which shows that opening the page put nothing on the hub;
        // origin names the screen the add came from.
        TrackingHub.Hit cart = TrackingHub.getInstance().hits.get(0);
        assertEquals("addToCart", cart.name);
        assertEquals("product_detail_page", cart.params.get("origin"));
    }

    @Test
    public void aLoginReachesTheIntegrations() throws Exception {
        // Starts logged out, so the login screen runs its full form.
        AppUtils.logoutCustomer();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEt)).setText("ada@example.com");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        // idle gives the login request to the local server about a second to finish and post its
        // result.
        idle();

        // The screen finishing shows the login succeeded before the events are checked; Firebase
        // records the login method as ANDROID.
        assertTrue(login.isFinishing());
        assertTrue(uxcamNames().contains("login"));
        assertEquals("ANDROID", firebase("login").params.getString("method"));
    }

    @Test
    public void aSearchReachesTheIntegrations() throws Exception {
        // A helper shared with the search screen's tests brings the app up from the start, with
        // the server answering these three plugin keys, so searching runs with all three
        // integrations.
        IntegrationSearchFilterActivity search = com.belrito.base.activity.SearchScreenTest.searchFromTheStart(server,
                "[{\"key\": \"ga\"}, {\"key\": \"uxcam\"}, {\"key\": \"insights\"}]");
        search.searchView.setQuery("linen", true);
        // Polls for up to 500 rounds of 10 ms, about five seconds, while the search is still
        // loading.
        for (int i = 0; i < 500 && search.loading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(uxcamNames().contains("search_event"));
        assertEquals("linen", firebase("search").params.getString("search_term"));
    }

    @Test
    public void openingTheMenuIsAScreenView() throws Exception {
        // The splash screen decides which screen comes next; polling its started activities yields
        // the intent the main screen is built with.
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        // ga is stored again and the tracker cleared after the start sequence, so the menu click
        // is tracked by a tracker built from the rows as they stand now.
        switchOn("ga");
        main.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the menu is logged as a Firebase screen_view whose screen_name is menu.
        assertEquals("menu", firebase("screen_view").params.getString("screen_name"));
    }

    @Test
    public void aCollectionsProductsComeTranslatedWhenWeglotIsOn() throws Exception {
        // The weglot plugin with an API key, together with a stored language code of fr, is what
        // switches translation on for this test.
        switchOnWith("weglot", "weglotAPIKey", "wg-demo");
        BelritoApplication.instance.preferences.edit().putString("languageCode", "fr").commit();

        com.belrito.theme1.fragment.CategoryPagesTest.Screen screen =
                Robolectric.buildActivity(com.belrito.theme1.fragment.CategoryPagesTest.Screen.class).setup().get();
        MenuItem entry = new MenuItem();
        entry.id = "m2";
        entry.type = "CATEGORY";
        entry.title = "Outerwear";
        entry.menuId = "gid://shopify/Collection/202";
        // A CATEGORY entry whose menuId is a collection gid opens that collection's product list
        // in the container.
        screen.openMenuEntry(entry, null, false, null);
        Theme1CategoryFragment page = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits up to about five seconds, until loading has ended and at least two products are
        // listed.
        for (int i = 0; i < 500 && (page.loading || page.adapter.getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The language code is removed before the assert, so a failed check cannot leave French
        // set for later tests.
        BelritoApplication.instance.preferences.edit().remove("languageCode").commit();
        // The adapter holds the French title in place of the product's own name.
        assertEquals("Veste en jean", ((Theme1ItemListAdapter) page.adapter).items.get(0).getNameOrEmpty());
    }
    @Test
    public void aMenuPageComesTranslatedWhenWeglotIsOn() throws Exception {
        switchOnWith("weglot", "weglotAPIKey", "wg-demo");
        BelritoApplication.instance.preferences.edit().putString("languageCode", "fr").commit();
        com.belrito.theme1.fragment.CategoryPagesTest.Screen screen =
                Robolectric.buildActivity(com.belrito.theme1.fragment.CategoryPagesTest.Screen.class).setup().get();
        MenuItem entry = new MenuItem();
        entry.id = "m9";
        // A PAGE entry opens a CommonPageFragment for the handle in menuId; its page field stays
        // null until the content has arrived.
        entry.type = "PAGE";
        entry.title = "About us";
        entry.menuId = "about-us";
        screen.openMenuEntry(entry, null, false, null);
        CommonPageFragment page = (CommonPageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        for (int i = 0; i < 500 && page.page == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BelritoApplication.instance.preferences.edit().remove("languageCode").commit();
        // The title view shows the translated title in place of About us.
        assertEquals("Qui sommes-nous", page.titleView.getText().toString());
    }

    @Test
    public void aProductIsSharedWithItsPictureNameAndLink() throws Exception {
        Item sneaker = savedSneaker();
        Theme1ProductDetailActivity page = Robolectric.buildActivity(Theme1ProductDetailActivity.class,
                new Intent().putExtra("productId", sneaker.id)).setup().get();
        // The chooser is started only after the click is handled, so the loop polls for it instead
        // of expecting it at once.
        page.shareButton.performClick();
        Intent chooser = null;
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(page).getNextStartedActivity();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("Sneaker\nhttps://shop.localhost/products/sneaker", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFacebookInstallsDeferredLinkOpensItsProductAtTheStart() throws Exception {
        // The linen-shirt handle must resolve to product gid 101 and open the detail screen with
        // that id.
        Intent product = openDeferredLink("https://demo-store.local/products/linen-shirt");
        assertEquals(Theme1ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/101", product.getStringExtra("productId"));
    }

    @Test
    public void aDeferredCollectionLinkOpensItsProductsUnderItsTitleAtTheStart() throws Exception {
        Intent opened = openDeferredLink("https://demo-store.local/collections/outerwear");
        // The start ended with the link, before it stored the categories.
        CommonCategoryActivity collection = Robolectric.buildActivity(CommonCategoryActivity.class, opened).setup().get();
        // The title comes from the intent the link produced, since no categories were stored.
        assertEquals("Outerwear", ((TextView) collection.findViewById(R.id.titleTv)).getText().toString());
        Theme1CategoryFragment list = (Theme1CategoryFragment) collection.getSupportFragmentManager().findFragmentById(R.id.container);
        // Makes up to 50 idle calls, each about a second, until the list has products; it must
        // then hold two, with Denim Jacket first.
        for (int i = 0; i < 50 && list.adapter.getItemCount() == 0; i++) {
            idle();
        }
        assertEquals("Denim Jacket", ((Theme1ItemListAdapter) list.adapter).items.get(0).getNameOrEmpty());
        assertEquals(2, list.adapter.getItemCount());
    }

    /**
     * A first start with Facebook on, whose install's deferred link is the given shop link: the
     * web screen it opens takes the link's first step. Returns the screen that step starts.
     */
    private Intent openDeferredLink(String url) throws Exception {
        // Adding the fb plugin with an app id to the server's start data turns Facebook on for the
        // splash screen that follows.
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(com.google.gson.JsonParser.parseString(
                "{\"key\": \"fb\", \"code\": \"FB\", \"settings\": {\"facebookAppId\": \"1234\"}}"));
        // Facebook's work is held, not run: no request leaves the machine.
        List<Runnable> held = new ArrayList<>();
        // The SDK's own executor is kept so that the finally block can put it back.
        Executor executor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(held::add);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            AppLinkData.CompletionHandler fetch = null;
            // Polls for up to about five seconds, until the SDK has queued its deferred-link
            // fetch.
            for (int i = 0; i < 500 && fetch == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                // A copy is iterated so that tasks queued during the scan cannot break the loop;
                // the fetch task is found by its class name, and its completion handler is read by
                // reflection so the test can answer it.
                for (Runnable task : new ArrayList<>(held)) {
                    if (task.getClass().getName().equals("com.facebook.applinks.AppLinkData$1")) {
                        Field handler = task.getClass().getDeclaredField("val$completionHandler");
                        handler.setAccessible(true);
                        fetch = (AppLinkData.CompletionHandler) handler.get(task);
                    }
                }
            }
            // The al_applink_data bundle is the extra that createFromAlApplinkData reads; the URL
            // becomes the deferred link's target.
            Intent link = new Intent().setData(Uri.parse(url))
                    .putExtra("al_applink_data", new Bundle());
            // Delivers the link as the SDK would; if no fetch task was found, fetch is still null
            // here and the test fails.
            fetch.onDeferredAppLinkDataFetched(AppLinkData.createFromAlApplinkData(link));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so a failure cannot leave later tests with the holding
            // executor.
            FacebookSdk.setExecutor(executor);
        }
        // The screen the link started is read from the application's started activities.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The stored preference flag shows that the deferred link was taken.
        assertTrue(BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false));
        // The shop's link is the web screen's, which opens it natively.
        assertEquals(CommonShowcaseUrlActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // Built with the same intent, the web screen receives the link as its data string.
        CommonShowcaseUrlActivity page = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, opened).setup().get();
        // The page's first step (Robolectric's WebView loads nothing): the link starts loading.
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, opened.getDataString(), null);
        // Polls for the native screen that the web screen starts for the link; null is returned if
        // none starts within about five seconds.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void appsFlyerStartsWithTheStoresDevKey() throws Exception {
        // The appsflyer plugin and its devKey go into the server's start data, which the startup
        // reads.
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(com.google.gson.JsonParser.parseString(
                "{\"key\": \"appsflyer\", \"code\": \"APPSFLYER\", \"settings\": {\"devKey\": \"af-dev-demo\"}}"));
        AppsFlyerLib appsFlyer = mock(AppsFlyerLib.class);
        // The static mock lasts only for the try block; inside it, getInstance hands the startup
        // code the mock, which keeps its recorded calls for the verifies that follow.
        try (MockedStatic<AppsFlyerLib> sdk = mockStatic(AppsFlyerLib.class)) {
            sdk.when(AppsFlyerLib::getInstance).thenReturn(appsFlyer);
            com.belrito.StartTest.start();
        }
        // init must receive the store's dev key, and start must be called with a Context.
        verify(appsFlyer).init(eq("af-dev-demo"), any(), any());
        verify(appsFlyer).start(any(android.content.Context.class));
    }

    @Test
    public void theWebCheckoutsThankYouPageTracksTheOrder() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(new app.model.Configuration());
        realm.commitTransaction();
        // A checkout the shop has completed into its order #1001 (30.00).
        Map<String, Object> completed = new java.util.LinkedHashMap<>();
        completed.put("__typename", "Checkout");
        completed.put("id", "gid://shopify/Checkout/c1");
        completed.put("orderId", "gid://shopify/Order/501");
        // The storefront store holds this checkout as completed, linked to order gid 501.
        StorefrontStore.get().putCheckout(completed);
        BasketModels.BasketInfo checkout = new BasketModels.BasketInfo();
        checkout.fields.put("id", new GraphId("gid://shopify/Checkout/c1"));
        checkout.fields.put("webUrl", "https://shop.local/checkouts/c1");
        // All three totals are 30.00 USD, so a purchase value of 30.0 holds whichever total is
        // read.
        for (String total : new String[] {"totalPriceV2", "totalTaxV2", "subtotalPriceV2"}) {
            BasketModels.MoneyNode money = new BasketModels.MoneyNode();
            money.fields.put("amount", "30.00");
            money.fields.put("currencyCode", "USD");
            checkout.fields.put(total, money);
        }
        checkout.fields.put("currencyCode", "USD");
        // An empty edges list gives a checkout with no line items.
        checkout.fields.put("lineItems", new BasketModels.BasketLineConnection());
        ((BasketModels.BasketLineConnection) checkout.fields.get("lineItems")).fields.put("edges", new ArrayList<>());
        // The checkout screen works on the application's current checkout.
        BelritoApplication.instance.checkout = checkout;

        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // Finishing a page whose URL ends in thank_you marks the order as placed.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://shop.local/checkouts/c1/thank_you");
        // Advancing the looper clock by three seconds runs any delayed posts before the loop polls
        // for the purchase event.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        for (int i = 0; i < 300 && firebase("purchase") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(30.0, firebase("purchase").params.getDouble("value"), 0.001);
        // transaction_id is 501, the number at the end of order gid 501, and the hub's
        // orderSuccess hit carries the same id.
        assertEquals("501", firebase("purchase").params.getString("transaction_id"));
        assertTrue(uxcamNames().contains("order_created"));
        assertEquals("501", TrackingHub.getInstance().hits.stream()
                .filter(h -> h.name.equals("orderSuccess")).findFirst().get().params.get("orderId"));
    }
}
