/*
 * Exercises AppPlugin's static lookups, which read plugins saved into the default Realm through
 * RealmHelper.saveLanguages. Each test first saves plugins built by the plugin helper, then asks
 * for a feature flag, a setting, a matching pre-order rule, the offered currencies or the
 * route-protection product. The Realm, AppUtils.previewMode and the application's cart are shared
 * by every test, so wipe resets all three after each one.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import analytics.AppUtils;
import analytics.RealmHelper;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's plugins, saved from the configuration, switch features and carry their settings. */
@RunWith(RobolectricTestRunner.class)
public class AppPluginTest {

    /**
     * Without this reset, plugins, preview mode or basket entries left by one test would change
     * the answers in the next test.
     */
    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        AppUtils.previewMode = false;
        BelritoApplication.instance.clearCart();
    }

    /**
     * The key and code come first, followed by name/value pairs for the properties, so ("weglot",
     * "wg", "weglotAPIKey", "k1") gives one property weglotAPIKey=k1; properties must come in
     * pairs, because properties[i + 1] is read for each name.
     */
    private static AppPlugin plugin(String key, String code, String... properties) {
        AppPlugin plugin = new AppPlugin();
        plugin.key = key;
        plugin.value = code;
        plugin.properties = new RealmList<>();
        for (int i = 0; i < properties.length; i += 2) {
            NameEntry entry = new NameEntry();
            entry.setNameKey(properties[i]);
            entry.setNameValue(properties[i + 1]);
            plugin.properties.add(entry);
        }
        return plugin;
    }

    /**
     * Builds a product with a vendor, one category tag for each extra argument and a single
     * variant linked back to the product id, which are the fields the pre-order and route tests
     * rely on.
     */
    private static Item product(String id, String vendor, String variantId, String... tags) {
        Item item = new Item();
        item.b(id);
        item.vendor = vendor;
        RealmList<Tag2> categories = new RealmList<>();
        for (String tag : tags) {
            Tag2 tag2 = new Tag2();
            tag2.setVal(tag);
            categories.add(tag2);
        }
        item.l1(categories);
        ProductEntity variant = new ProductEntity();
        variant.ve(variantId);
        variant.setProductId(id);
        item.Zb(new RealmList<>(variant));
        return item;
    }

    @Test
    public void savedPluginsSwitchFeaturesAndGiveTheirSettings() {
        // Saves two plugins, weglot with its API key and fb with no settings, before any query
        // runs.
        RealmHelper.saveLanguages(new RealmList<>(plugin("weglot", "wg", "weglotAPIKey", "k1"), plugin("fb", "facebook")));

        assertTrue(AppPlugin.isWeglotEnabled());
        assertTrue(AppPlugin.isTranslationPluginActive());
        assertFalse(AppPlugin.isSearchaniseEnabled());
        assertTrue(AppPlugin.isCodeActive("wg"));
        assertEquals("k1", AppPlugin.getWeglotApiKey());
        // A setting name the plugin does not hold gives an empty string rather than null.
        assertEquals("", AppPlugin.getPluginSetting("weglot", "missing"));
        assertTrue(AppPlugin.isFacebookEnabled());
        // With preview mode on, Facebook reports disabled even though its plugin is still saved.
        AppUtils.previewMode = true;
        assertFalse(AppPlugin.isFacebookEnabled());
    }

    @Test
    public void preOrderRuleMatchesProductsMeetingAllItsConditions() {
        // matchType ALL requires every condition to hold: a tag equal to PREORDER and a vendor
        // equal to Acme.
        String rules = "[{\"matchType\":\"ALL\",\"conditions\":["
                + "{\"type\":\"product_tag\",\"operator\":\"equal\",\"value\":\"PREORDER\"},"
                + "{\"type\":\"vendor\",\"operator\":\"equal\",\"value\":\"Acme\"}]}]";
        RealmHelper.saveLanguages(new RealmList<>(plugin("pre-order", "po", "preOrders", rules)));

        // p1 carries the tag in lower case, "preorder", and still matches, so the tag comparison
        // here ignores case; p2 fails on its vendor and p3 on its missing tag.
        assertNotNull(AppPlugin.findMatchingPreOrder(product("p1", "Acme", "v1", "sale", "preorder"), null));
        assertNull(AppPlugin.findMatchingPreOrder(product("p2", "Other", "v2", "preorder"), null));
        assertNull(AppPlugin.findMatchingPreOrder(product("p3", "Acme", "v3", "sale"), null));

        // A tag that must not be there: any tag holding it fails the rule, no tags pass it.
        String excluding = "[{\"matchType\":\"ALL\",\"conditions\":["
                + "{\"type\":\"product_tag\",\"operator\":\"does_not_contain\",\"value\":\"PRE\"}]}]";
        RealmHelper.saveLanguages(new RealmList<>(plugin("pre-order", "po", "preOrders", excluding)));
        assertNull(AppPlugin.findMatchingPreOrder(product("p4", "Acme", "v4", "sale", "PREORDER"), null));
        assertNotNull(AppPlugin.findMatchingPreOrder(product("p5", "Acme", "v5"), null));
    }

    @Test
    public void otherCurrenciesAreOfferedAndPricesRoundedByTier() {
        RealmHelper.saveLanguages(new RealmList<>(plugin("shopneymc", "mc",
                "enabledCurrencies", "[{\"code\":\"EUR\"},{\"code\":\"USD\"},{\"code\":\"GBP\"}]")));
        // The current currency is set to lower-case "eur"; of the saved list EUR, USD and GBP only
        // two are offered, USD first, so the current currency is left out despite the difference
        // in case and the saved order is kept.
        ApiResult euro = new ApiResult();
        euro.code = "eur";
        BelritoApplication.instance.currency = euro;

        List<Currency> offered = AppPlugin.getEnabledCurrencies();
        assertEquals(2, offered.size());
        assertEquals("USD", offered.get(0).getCode());

        // Two tiers: fractions in [0, 0.5) end in .49 with 2 decimals, and fractions in [0.5, 1.0)
        // end in .99 with no decimals given.
        List<Currency.Tier> tiers = Arrays.asList(new Gson().fromJson(
                "[{\"lowerBound\":0.0,\"upperBound\":0.5,\"fraction\":0.49,\"decimals\":2},"
                        + "{\"lowerBound\":0.5,\"upperBound\":1.0,\"fraction\":0.99}]", Currency.Tier[].class));
        // The fraction of 12.7 is 0.7, which falls in the second tier, so the price becomes 12 +
        // 0.99 = 12.99 and the decimal places stay at 0.
        JsonItemParser rounded = AppPlugin.computeAdjustedPrice(12.7, tiers, 0);
        assertEquals(12.99, rounded.adjustedPrice, 1e-9);
        assertEquals(0, rounded.decimalPlaces);
        // A whole price of 12.0 comes back unchanged instead of being raised to 12.49 by the first
        // tier.
        assertEquals(12.0, AppPlugin.computeAdjustedPrice(12.0, tiers, 2).adjustedPrice, 1e-9);
    }

    @Test
    public void routeProtectionVariantIsSwappedInTheBasket() {
        // The route plugin's productId setting names the product "route", whose variant r-small is
        // later put in the basket.
        RealmHelper.saveLanguages(new RealmList<>(plugin("route", "rt", "productId", "route")));
        RealmHelper.saveProducts(Arrays.asList(product("route", "Route", "r-small"), product("shoe", "Acme", "s1")));
        // The basket holds the shoe variant s1 twice and the route variant r-small once.
        BelritoApplication.instance.addVariantId("s1", 2);
        BelritoApplication.instance.addVariantId("r-small", 1);

        assertEquals("r-small", AppPlugin.findRouteProduct().getVariantId());
        // The swap removes r-small and adds r-large with quantity 1, leaving the quantity of s1 at
        // 2.
        AppPlugin.replaceProductRoute("r-large");

        assertEquals(Integer.valueOf(2), BelritoApplication.instance.variantMap.get("s1"));
        assertFalse(BelritoApplication.instance.variantMap.containsKey("r-small"));
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.variantMap.get("r-large"));
    }
}
