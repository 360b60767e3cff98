package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import app.model.AppPlugin;
import app.model.NameEntry;
import app.network.SearchApi;
import app.network.ServiceHosts;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen without a search provider: a submitted term lists the store's matching
 * products; clearing the text drops the suggestions and searches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    static void waitFor(IntegrationSearchFilterActivity screen) throws InterruptedException {
        for (int i = 0; i < 500 && screen.loading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSubmittedTermListsItsProducts() throws Exception {
        IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        screen.searchView.setQuery("linen", true);
        waitFor(screen);
        assertEquals(1, screen.productList.size());
        assertEquals("Linen Shirt", screen.productList.get(0).getNameOrEmpty());
        assertEquals(1, screen.resultsAdapter.getItemCount());
    }

    @Test
    public void anEmptyTermClearsTheSuggestions() throws Exception {
        IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        screen.searchView.setQuery("lin", false);
        screen.suggestions.add("linen shirt");
        screen.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.suggestions.isEmpty());
        assertTrue(screen.productList.isEmpty());
        assertEquals(0, screen.currentPage);
    }

    /** With the Searchanise plugin on, the term goes to Searchanise (the stand-in server). */
    @Test
    public void aProviderSearchListsItsProducts() throws Exception {
        BackendServer server = BackendServer.start();
        Realm realm = Realm.getDefaultInstance();
        try {
            ServiceHosts.pointAt(server.url());
            // The queue over HttpURLConnection: Volley's own helper also names the Apache client,
            // which a device has but the JVM here does not.
            SearchApi.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            SearchApi.requestQueue.start();
            AppPlugin plugin = new AppPlugin();
            plugin.key = "searchanise";
            plugin.properties = new RealmList<>();
            NameEntry apiKey = new NameEntry();
            apiKey.setNameKey("api_key");
            apiKey.setNameValue("demo-key");
            plugin.properties.add(apiKey);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(plugin);
            realm.commitTransaction();

            IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
            screen.searchView.setQuery("boot", true);
            waitFor(screen);
            assertEquals(1, screen.resultsAdapter.getItemCount());
            assertEquals("Wool boot", screen.resultsAdapter.items.get(0).getNameOrEmpty());
        } finally {
            realm.beginTransaction();
            realm.delete(AppPlugin.class);
            realm.commitTransaction();
            SearchApi.requestQueue.stop();
            SearchApi.requestQueue = null;
            server.stop();
        }
    }
}
