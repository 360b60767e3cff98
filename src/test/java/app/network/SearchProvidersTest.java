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
        RealmHelper.saveGlobalSetting(store, realm);
    }

    @After
    public void wipe() {
        server.stop();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** The provider's answer to "boot", with only this plugin saved. */
    private JSONObject search(String key, String setting, String value) throws Exception {
        realm.beginTransaction();
        realm.delete(AppPlugin.class);
        realm.commitTransaction();
        AppPlugin plugin = new AppPlugin();
        plugin.key = key;
        NameEntry entry = new NameEntry();
        entry.setNameKey(setting);
        entry.setNameValue(value);
        plugin.properties = new RealmList<>(entry);
        RealmHelper.saveLanguages(new RealmList<>(plugin));
        JSONObject[] answer = new JSONObject[1];
        SearchApi.fetchResults(SearchApi.buildSearchUrl("boot", null, null, 1, null), (ok, args) -> answer[0] = (JSONObject) args[0]);
        for (int i = 0; i < 300 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void eachProviderFindsTheProduct() throws Exception {
        assertEquals(1, search("searchspring", "searchSpringSiteId", "site-1").getJSONArray("results").length());
        assertEquals("Wool boot", search("boostsearch", "hide_product_count", "false")
                .getJSONArray("products").getJSONObject(0).getString("title"));
        assertEquals(1, search("searchanise", "api_key", "key-1").getInt("totalItems"));
    }
}
