/*
 * Saves data through RealmHelper and reads it back with the lookups the screens use: settings,
 * menu, products and variants, basket lines, the customer session and showcases. The last two
 * tests check what clearUserData and clearStoreData remove and what they keep. All tests share the
 * default Realm, which wipe empties after each test. Some tests also change the application
 * instance's maps and the shared preferences.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.belrito.BelritoApplication;

import app.model.Configuration;
import app.model.Customer;
import app.model.Item;
import app.model.Label;
import app.model.MenuItem;
import app.model.ProductEntity;
import app.model.Showcase;
import app.model.ShowcaseGroup;
import app.model.StoreConfig;
import app.model.Tag;
import io.realm.Realm;
import io.realm.RealmList;
import model.AppSettings;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's data saved through RealmHelper and read back as the screens read it, and cleared on
 * logout and on a change of store.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    /**
     * The default Realm, opened for each test instance.
     */
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void wipe() {
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    private static Item product(String id, String slug, String... variantIds) {
        Item item = new Item();
        item.b(id);
        item.M(slug);
        item.e("Product " + id);
        RealmList<ProductEntity> variants = new RealmList<>();
        for (String variantId : variantIds) {
            ProductEntity variant = new ProductEntity();
            variant.ve(variantId);
            // Each variant gets its product's id, so a lookup by variant can lead back to the
            // product.
            variant.setProductId(id);
            variants.add(variant);
        }
        item.Zb(variants);
        return item;
    }

    private static MenuItem menuItem(String id, String type, int sequence, String parentId) {
        MenuItem item = new MenuItem();
        item.id = id;
        item.type = type;
        item.sequence = sequence;
        item.parentId = parentId;
        return item;
    }

    /**
     * The flag goes to setFlagThree, and every caller passes false. The Tag's message "Hello" is
     * what the logout test expects to survive the first clear.
     */
    private static void saveConfiguration(boolean langshop) {
        Configuration configuration = new Configuration();
        configuration.setKey("app");
        configuration.setFlagThree(langshop);
        configuration.setChildList(new RealmList<>(new Tag("welcome", "1", "Hello", "INFO", false)));
        RealmHelper.saveItems(Arrays.asList(configuration));
    }

    @Test
    public void configurationIsSavedAndReadBack() {
        StoreConfig store = new StoreConfig();
        store.id = "store";
        store.shopName = "Corner Shop";
        store.currency = "EUR";
        RealmHelper.saveGlobalSetting(store, realm);
        AppSettings app = new AppSettings();
        app.id = "app";
        app.appName = "Corner";
        RealmHelper.saveAppSettings(app, realm);
        saveConfiguration(false);
        // Runs after saveConfiguration; the code is read back from the first app config through
        // getNameAlt.
        RealmHelper.updateAppSettingsCode("SPRING10");

        assertEquals("Corner Shop", RealmHelper.getSettingsShopName());
        assertEquals("EUR", RealmHelper.getSettingsCurrency());
        assertEquals("Corner", RealmHelper.getAppInfo(realm).getAppName());
        assertEquals("SPRING10", RealmHelper.getFirstAppConfig(realm).getNameAlt());
    }

    @Test
    public void menuShowsOneRootItemPerTypeInOrderWithoutMessages() {
        saveConfiguration(false);
        // Of these five items, "2" is a second SHOWCASE root, "4" is a SHOPNEY_MESSAGE and "5" has
        // a parent. The expected menu is "1" (sequence 1) then "3" (sequence 3).
        RealmHelper.saveMenuItems(Arrays.asList(
                menuItem("3", "BASKET", 3, null),
                menuItem("1", "SHOWCASE", 1, null),
                menuItem("2", "SHOWCASE", 2, null),
                menuItem("4", "SHOPNEY_MESSAGE", 0, null),
                menuItem("5", "URL", 4, "1")));

        List<MenuItem> menu = RealmHelper.getMenuItems(realm);
        assertEquals(2, menu.size());
        assertEquals("1", menu.get(0).getId());
        assertEquals("3", menu.get(1).getId());
        // The child item "5" is still found by its id.
        assertEquals("URL", RealmHelper.findMenuItem(realm, "5").getType());
    }

    @Test
    public void productsAreFoundByIdHandleAndVariant() {
        RealmHelper.saveProducts(Arrays.asList(product("p1", "red-shoe", "v1", "v2"), product("p2", "hat", "v3")));

        assertEquals("Product p1", RealmHelper.findProductById(realm, "p1").getTitle());
        assertEquals("p2", RealmHelper.findProductByHandle(realm, "hat").getProductId());
        assertEquals("p1", RealmHelper.findProductByVariantId("v2").getProductId());
        assertEquals("p1", RealmHelper.findVariantByUniqueId(realm, "v1").getProductId());
        assertEquals("p2", RealmHelper.findProductOfVariant("v3").getProductId());
        // A null id gives null.
        assertNull(RealmHelper.findProductById(realm, null));
    }

    @Test
    public void savingProductsAgainKeepsTheirFavouriteOrderAndViewedMark() {
        RealmHelper.saveProducts(Arrays.asList(product("p1", "a", "v1"), product("p2", "b", "v2")));
        // p2 is marked as a favourite before p1.
        realm.beginTransaction();
        RealmHelper.findProductById(realm, "p2").setFavourite(true);
        RealmHelper.findProductById(realm, "p1").setFavourite(true);
        RealmHelper.findProductById(realm, "p1").Gd(true);
        realm.commitTransaction();

        // Saves the same products a second time. The favourite flags, their order and the viewed
        // product must survive this save.
        RealmHelper.saveProducts(Arrays.asList(product("p1", "a", "v1"), product("p2", "b", "v2")));

        List<Item> favourites = RealmHelper.getFavoriteProducts(realm);
        assertEquals(2, favourites.size());
        // The expected order is p2 then p1, the order in which they were marked.
        assertEquals("p2", favourites.get(0).getProductId());
        assertEquals("p1", favourites.get(1).getProductId());
        assertEquals(1, BelritoApplication.instance.getRecentlyViewedProducts().size());
    }

    @Test
    public void basketLinesLeadToTheirStoredProducts() {
        RealmHelper.saveProducts(Arrays.asList(product("p1", "a", "v1", "v2")));
        // Adds v2 to the basket with quantity 3.
        BelritoApplication.instance.addVariantId("v2", 3);

        // Loads the basket before variantMap is read.
        BelritoApplication.instance.ensureLoaded();
        // The basket's only key is the variant id "v2".
        String line = BelritoApplication.instance.variantMap.keySet().iterator().next();
        ProductEntity variant = RealmHelper.findProduct(realm, line);
        assertEquals("v2", variant.getVariantId());
        assertEquals("Product p1", RealmHelper.findProduct(variant.getProductId()).getTitle());
        assertEquals(Integer.valueOf(3), BelritoApplication.instance.variantMap.get("v2"));
    }

    @Test
    public void customerSessionIsCreatedOnceAndUpdated() {
        RealmHelper.updateSettingsDate(realm, "token-1", new Date(1000));
        // Two sessions are saved with different tokens and dates.
        RealmHelper.updateSettingsDate(realm, "token-2", new Date(2000));

        Customer customer = RealmHelper.getCustomer(realm);
        // The second call updates the single record instead of adding one; the later token and
        // date win.
        assertEquals(1, realm.where(Customer.class).findAll().size());
        assertEquals(1, customer.getLevel());
        assertEquals("token-2", customer.getAccessToken());
        assertEquals(new Date(2000), customer.getCreatedDate());
    }

    @Test
    public void showcaseIsFoundWithItsGroups() {
        Showcase showcase = new Showcase();
        showcase.id = "home";
        ShowcaseGroup group = new ShowcaseGroup();
        group.groupId = "summer";
        showcase.groups = new RealmList<>(group);
        RealmHelper.saveShowcases(Arrays.asList(showcase));

        Showcase stored = RealmHelper.getShowcaseById(realm, "home");
        // The group's groupId is read back through getShowcaseId.
        assertEquals("summer", stored.getShowcaseGroups().get(0).getShowcaseId());
        // An empty id gives null.
        assertNull(RealmHelper.getShowcaseById(realm, ""));
    }

    @Test
    public void logoutClearsTheShopperButKeepsLabelsAndTheSessionWhenAsked() {
        Context context = RuntimeEnvironment.getApplication();
        saveConfiguration(false);
        RealmHelper.saveProducts(Arrays.asList(product("p1", "a", "v1")));
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new Label("gift", "10.00", "card"));
        RealmHelper.findProductById(realm, "p1").setFavourite(true);
        realm.commitTransaction();
        RealmHelper.updateSettingsDate(realm, "ann@example.com", new Date(1000));

        // In the first clear, the product and its favourite go, but the label, the customer
        // session and the configuration Tag stay. The favourite time for p1 is expected to be 0.
        RealmHelper.clearUserData(realm, context, true, true);

        assertNull(RealmHelper.findProductById(realm, "p1"));
        assertEquals("10.00", realm.where(Label.class).findFirst().getValueText());
        assertEquals(1, RealmHelper.getCustomer(realm).getLevel());
        assertEquals("Hello", realm.where(Tag.class).findFirst().getMessage());
        assertEquals(Integer.valueOf(0), BelritoApplication.instance.favIdAndTimeList.get("p1"));

        // A basket line is added so the second clear can be seen to empty the basket.
        BelritoApplication.instance.addVariantId("v1", 1);
        // With the third argument false, the customer and the Tags also go. The basket map and the
        // basketItems preference are emptied of v1.
        RealmHelper.clearUserData(realm, context, false, true);
        assertNull(RealmHelper.getCustomer(realm));
        assertEquals(0, realm.where(Tag.class).findAll().size());
        assertTrue(BelritoApplication.instance.variantMap.isEmpty());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getString("basketItems", "").contains("v1"));
    }

    @Test
    public void changeOfStoreAlsoForgetsTheStoresSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets a currency preference and a language code for clearStoreData to remove.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("currencyCode", "EUR").apply();
        BelritoApplication.instance.setLanguageCode("de");
        RealmHelper.saveMenuItems(Arrays.asList(menuItem("1", "SHOWCASE", 1, null)));

        // The menu item, the currencyCode preference and the languageCode in the application
        // preferences are all expected to be gone.
        RealmHelper.clearStoreData(realm, context, false, false);

        assertNull(RealmHelper.findMenuItem(realm, "1"));
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("currencyCode", null));
        assertNull(BelritoApplication.instance.preferences.getString("languageCode", null));
    }
}
