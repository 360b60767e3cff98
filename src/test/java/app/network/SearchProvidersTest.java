/*
 * Checks that SearchApi builds its URL for, and reads answers from, whichever search plugin is
 * saved in Realm. Each test starts a BackendServer, points ServiceHosts at it and saves a
 * configuration with a rank count of 20 plus the store's settings; wipe stops the server and
 * empties Realm. onlyPlugin replaces every saved plugin with a single one carrying a single
 * setting. search runs a query for "jacket" and polls the main looper until the answer arrives.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import analytics.RealmHelper;
import app.model.AppPlugin;
import app.model.Configuration;
import app.model.NameEntry;
import app.model.StoreConfig;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A search sent by SearchApi to the provider the store's plugins name, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchProvidersTest {
    private BackendServer server;
    /**
     * One Realm instance per test object, used by setup, onlyPlugin and wipe.
     */
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void storeWithAPageSize() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        Configuration configuration = new Configuration();
        configuration.setKey("app");
        configuration.setRankCount(20);
        RealmHelper.saveItems(Collections.singletonList(configuration));
        StoreConfig store = new StoreConfig();
        store.id = "store";
        store.shopName = "belrito";
        store.shopDomain = "demo-store.local";
        RealmHelper.saveGlobalSetting(store, realm);
    }

    @After
    public void wipe() {
        server.stop();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** Saves this plugin, with one setting, as the store's only one. */
    private void onlyPlugin(String key, String setting, String value) {
        realm.beginTransaction();
        // Deleting first makes the new plugin the only one, so earlier saves cannot steer which
        // provider is used.
        realm.delete(AppPlugin.class);
        realm.commitTransaction();
        AppPlugin plugin = new AppPlugin();
        plugin.key = key;
        NameEntry entry = new NameEntry();
        entry.setNameKey(setting);
        entry.setNameValue(value);
        plugin.properties = new RealmList<>(entry);
        // The plugin is saved through RealmHelper.saveLanguages.
        RealmHelper.saveLanguages(new RealmList<>(plugin));
    }

    /** The provider's answer to "jacket", with only this plugin saved. */
    private JSONObject search(String key, String setting, String value) throws Exception {
        onlyPlugin(key, setting, value);
        JSONObject[] answer = new JSONObject[1];
        // The callback keeps its first argument as the JSON answer.
        SearchApi.fetchResults(SearchApi.buildSearchUrl("jacket", null, null, 1, null), (ok, args) -> answer[0] = (JSONObject) args[0]);
        // Up to 300 rounds of 10 ms; returns null if nothing came, which then fails the caller's
        // assertion.
        for (int i = 0; i < 300 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void eachProviderFindsTheProduct() throws Exception {
        // Each provider answers in its own shape: a results array, a products array, or a
        // totalItems count.
        assertEquals(1, search("searchspring", "searchSpringSiteId", "site-1").getJSONArray("results").length());
        assertEquals("Denim Jacket", search("boostsearch", "hide_product_count", "false")
                .getJSONArray("products").getJSONObject(0).getString("title"));
        assertEquals(1, search("searchanise", "api_key", "key-1").getInt("totalItems"));
    }

    @Test
    public void searchaniseJoinsTheValuesOfOneFilterAndWritesAPriceRangeWithACommaBetween() {
        onlyPlugin("searchanise", "api_key", "key-1");
        java.util.ArrayList<filter.FilterOption> filters = new java.util.ArrayList<>();
        for (String[] f : new String[][] {{"color", "red"}, {"color", "dark blue"}, {"price", "10:50"}}) {
            filter.FilterOption option = new filter.FilterOption(f[0], f[1], f[1]);
            // type is set to the same name as the first constructor argument.
            option.type = f[0];
            filters.add(option);
        }

        // No query text, page 3.
        String url = SearchApi.buildSearchUrl(null, null, filters, 3, null);

        // The two colour values go into one restrictBy[color] joined by |, the space in "dark
        // blue" is written as +, and the price 10:50 becomes 10%2C50, an encoded comma; page 3
        // gives startIndex=20 with maxResults=10.
        assertEquals(server.url() + "/searchanise/getwidgets?apiKey=key-1&maxResults=10&facets=true&suggestions=true"
                + "&startIndex=20&restrictBy[color]=red|dark+blue&restrictBy[price]=10%2C50", url);
    }
}
