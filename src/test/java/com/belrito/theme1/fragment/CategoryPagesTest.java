package com.belrito.theme1.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import shop.StorefrontStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * A collection opened from the menu lists its products a page at a time: the first page on
 * opening, the next when the list is scrolled to its end, until the store has no more.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {

    public static class Screen extends ThemeBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_tabbar_theme1);
        }
    }

    @After
    public void originalShop() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(model.AppSettings.class);
        realm.commitTransaction();
        System.clearProperty("storefront.data");
        StorefrontStore.reset();
    }

    /** The shop of the data file with one collection of 25 copies of its first product. */
    static void shopWithLongCollection() throws Exception {
        JSONObject shop = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "shop", "store.json")), StandardCharsets.UTF_8));
        JSONObject product = shop.getJSONArray("products").getJSONObject(0);
        JSONArray ids = new JSONArray();
        for (int i = 1; i <= 25; i++) {
            JSONObject copy = new JSONObject(product.toString());
            copy.put("id", "gid://shopify/Product/9" + i);
            copy.put("handle", "copy-" + i);
            copy.put("title", "Copy " + i);
            copy.put("variants", new JSONArray());
            shop.getJSONArray("products").put(copy);
            ids.put(copy.getString("id"));
        }
        shop.getJSONArray("collections").getJSONObject(0).put("productIds", ids);
        File file = File.createTempFile("shop", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), shop.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("storefront.data", file.getPath());
        StorefrontStore.reset();
    }

    static void layOut(Theme1CategoryFragment page) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
    }

    static void waitFor(Theme1CategoryFragment page, int count) throws InterruptedException {
        for (int i = 0; i < 500 && (page.loading || page.adapter.getItemCount() < count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCollectionPagesToItsEnd() throws Exception {
        shopWithLongCollection();
        // The store's app settings, as the configuration stores them: the filter bar on.
        model.AppSettings settings = new model.AppSettings();
        settings.id = "app";
        settings.filterBarEnabled = true;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(settings);
        realm.commitTransaction();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        app.model.MenuItem entry = new app.model.MenuItem();
        entry.id = "m2";
        entry.type = "CATEGORY";
        entry.title = "Summer";
        entry.menuId = "gid://shopify/Collection/201";
        screen.openMenuEntry(entry, null, false, null);
        Theme1CategoryFragment page = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);

        waitFor(page, 20);
        assertEquals(20, page.adapter.getItemCount());
        assertEquals("Copy 1", ((Theme1ItemListAdapter) page.adapter).items.get(0).getNameOrEmpty());

        // The customer scrolls down to the end of the list.
        layOut(page);
        page.recyclerView.scrollBy(0, 100000);
        waitFor(page, 25);
        assertEquals(25, page.adapter.getItemCount());
        assertFalse(page.hasMore);
    }
}
