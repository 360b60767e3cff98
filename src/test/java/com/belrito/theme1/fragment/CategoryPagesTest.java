package com.belrito.theme1.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belrito.R;
import android.content.Intent;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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

    private backend.BackendServer server;
    private com.belrito.theme1.activity.Theme1MainActivity main;

    /** Starts from an empty store: what earlier tests (or the start) stored stays out. */
    @Before
    public void emptyStore() throws Exception {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        server = backend.BackendServer.start();
        app.network.ServiceHosts.pointAt(server.url());
    }

    @After
    public void originalShop() {
        server.stop();
        if (main != null) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(model.AppSettings.class);
        realm.delete(app.model.AppPlugin.class);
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

    /** The store's app settings, as the configuration stores them (the filter bar on), and its plugins. */
    static void storeSettings(io.realm.RealmModel... plugins) {
        model.AppSettings settings = new model.AppSettings();
        settings.id = "app";
        settings.filterBarEnabled = true;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(settings);
        for (io.realm.RealmModel plugin : plugins) {
            realm.copyToRealmOrUpdate(plugin);
        }
        realm.commitTransaction();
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

    /** From the start, with no search provider: the store's own list pages to its end. */
    @Test
    public void aCollectionPagesToItsEnd() throws Exception {
        shopWithLongCollection();
        Theme1CategoryFragment page = summerFromTheStart("[]");
        waitFor(page, 20);
        assertEquals(20, page.adapter.getItemCount());
        assertEquals("Copy 1", names(page).get(0));

        // The customer scrolls down to the end of the list.
        layOut(page);
        page.recyclerView.scrollBy(0, 100000);
        waitFor(page, 25);
        assertEquals(25, page.adapter.getItemCount());
        assertFalse(page.hasMore);
    }

    /** Opens the filter screen from the list's filter button, as the list asks for it. */
    static CommonFiltersActivity openFilters(ThemeBaseActivity screen, Theme1CategoryFragment page) {
        page.filterButton.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CommonFiltersActivity.class, asked).setup().get();
    }

    /** The filter screen closes and the list gets its answer. */
    static void applyFilters(ThemeBaseActivity screen, Theme1CategoryFragment page, CommonFiltersActivity filters) throws Exception {
        filters.findViewById(R.id.filtersApplyBtn).performClick();
        shadowOf(screen).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        waitFor(page, 0);
    }

    /**
     * From the start, with the store's own filters in place of a provider: a price range that
     * matches nothing empties the list, one that matches fills it again (the chosen range written
     * as the lists write prices), clearing widens it and a vendor narrows it again.
     */
    @Test
    public void fromTheStartTheStoresFiltersNarrowAndWidenTheList() throws Exception {
        Theme1CategoryFragment page = summerFromTheStart("[{\"key\": \"shopifyFilter\", \"code\": \"SHOPIFY_FILTER\"}]");
        waitFor(page, 3);
        assertEquals(3, page.adapter.getItemCount());

        CommonFiltersActivity filters = null;
        for (String[] range : new String[][]{{"30", "20"}, {"20", "30"}}) {
            filters = openFilters(main, page);
            int row = 0;
            while (!"price_range".equals(filters.filterList.get(row).type)) {
                row++;
            }
            filters.filtersListLy.getChildAt(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            FilterRangeTypeFragment price = (FilterRangeTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterContainer);
            // A price that is no number leaves the range page open.
            price.minInput.setText(".");
            price.getView().findViewById(R.id.rangeApplyBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(price, filters.getSupportFragmentManager().findFragmentById(R.id.filterContainer));
            price.minInput.setText(range[0]);
            price.maxInput.setText(range[1]);
            price.getView().findViewById(R.id.rangeApplyBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            applyFilters(main, page, filters);
            if (range[0].equals("30")) {
                assertEquals(0, page.adapter.getItemCount());
                assertEquals(View.VISIBLE, page.emptyView.getVisibility());
            }
        }
        waitFor(page, 1);
        assertEquals(java.util.Arrays.asList("Wool Scarf"), names(page));
        assertEquals("$20.00 - $30.00", filters.selectedFilters.get(0).label);

        filters = openFilters(main, page);
        filters.findViewById(R.id.filtersClearBtn).performClick();
        applyFilters(main, page, filters);
        assertEquals(3, page.adapter.getItemCount());

        // A vendor ticked on its page.
        filters = openFilters(main, page);
        int vendorRow = 0;
        while (!filters.filterList.get(vendorRow).key.contains("vendor")) {
            vendorRow++;
        }
        filters.filtersListLy.getChildAt(vendorRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterVendorTypeFragment vendors = (FilterVendorTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.filterContainer);
        vendors.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        vendors.recyclerView.layout(0, 0, 1080, 1920);
        int acme = 0;
        while (!"Acme Knits".equals(vendors.filter.options.get(acme).label)) {
            acme++;
        }
        vendors.recyclerView.getChildAt(acme).performClick();
        vendors.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        applyFilters(main, page, filters);
        assertEquals(2, page.adapter.getItemCount());
    }

    /** From the start, with no search provider: the sort button has the shop order the list. */
    @Test
    public void theSortButtonReordersTheList() throws Exception {
        Theme1CategoryFragment page = summerFromTheStart("[]");
        waitFor(page, 3);

        // "Price: high to low" from the sort button's list.
        page.sortButton.performClick();
        androidx.appcompat.app.AlertDialog sorts = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sorts.getListView().performItemClick(null, 5, 5);
        waitFor(page, 3);
        java.util.List<app.model.Item> items = ((Theme1ItemListAdapter) page.adapter).items;
        assertEquals("Linen Shirt", items.get(0).getNameOrEmpty());
        assertEquals("Wool Scarf", items.get(1).getNameOrEmpty());
        assertEquals("Canvas Tote", items.get(2).getNameOrEmpty());
    }

    /** A category entry without a collection lists the store's whole catalogue. */
    @Test
    public void anEntryWithoutACollectionListsEveryProduct() throws Exception {
        storeSettings();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        app.model.MenuItem entry = new app.model.MenuItem();
        entry.id = "m9";
        entry.type = "CATEGORY";
        entry.title = "Everything";
        screen.openMenuEntry(entry, null, false, null);
        Theme1CategoryFragment page = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(page, 5);
        assertEquals(5, page.adapter.getItemCount());
    }

    /** From the start, with Searchanise on: a stored collection's products come from Searchanise (the stand-in server). */
    @Test
    public void aProviderAnswersACollectionsPage() throws Exception {
        Theme1CategoryFragment page = summerFromTheStart("[{\"key\": \"searchanise\", \"code\": \"SEARCHANISE\"}]");
        for (int i = 0; i < 500 && page.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, page.adapter.getItemCount());
        assertEquals("Linen Shirt", names(page).get(0));
        assertFalse(page.hasMore);
        assertEquals(View.VISIBLE, page.filterLayout.getVisibility());

        // The filter screen asks Searchanise for the collection's filters.
        CommonFiltersActivity filters = openFilters(main, page);
        for (int i = 0; i < 500 && filters.filterList.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("vendor", filters.filterList.get(0).key);
        assertEquals(2, filters.filtersListLy.getChildCount());
    }

    /** The drawer main screen as the start opens it on the backend stand-in's data. */
    static com.belrito.theme1.activity.Theme1MainActivity startMain() throws Exception {
        com.belrito.theme1.activity.Theme1MainActivity main = Robolectric.buildActivity(
                com.belrito.theme1.activity.Theme1MainActivity.class, com.belrito.StartTest.start()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return main;
    }

    /**
     * The drawer's "Summer" row: a collection's row opens its list (only a group's row unfolds
     * its children).
     */
    public static Theme1CategoryFragment openSummer(com.belrito.theme1.activity.Theme1MainActivity main) {
        main.menuList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return (Theme1CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The "Summer" list from the start, the store's plugins being those given. */
    private Theme1CategoryFragment summerFromTheStart(String plugins) throws Exception {
        server.data.getAsJsonObject("initialData").add("plugins", com.google.gson.JsonParser.parseString(plugins));
        main = startMain();
        return openSummer(main);
    }

    /** Waits for a search provider's page (the list's loading view) and the rows it brings. */
    static void waitForProvider(Theme1CategoryFragment page, int count) throws InterruptedException {
        for (int i = 0; i < 500 && (page.loadingView.getVisibility() == View.VISIBLE || page.adapter.getItemCount() < count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static java.util.List<String> names(Theme1CategoryFragment page) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (app.model.Item item : ((Theme1ItemListAdapter) page.adapter).items) {
            names.add(item.getNameOrEmpty());
        }
        return names;
    }

    /**
     * From the start, with the store's SearchSpring on: the drawer's collection reads
     * SearchSpring's pages one after the other, writes their prices in the shop's currency, and
     * the sort button has SearchSpring order them.
     */
    @Test
    public void fromTheStartAProviderListPagesSortsAndShowsPricesInTheShopsCurrency() throws Exception {
        // 22 more shirts in the collection: 25 rows, two pages of 20.
        com.google.gson.JsonArray products = server.data.getAsJsonArray("products");
        for (int i = 1; i <= 22; i++) {
            com.google.gson.JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", "gid://shopify/Product/90" + i);
            copy.addProperty("title", "Shirt " + i);
            copy.addProperty("price", 10 + i);
            products.add(copy);
        }
        Theme1CategoryFragment page = summerFromTheStart(
                "[{\"key\": \"searchspring\", \"code\": \"SEARCHSPRING\", \"settings\": {\"searchSpringSiteId\": \"demo1\"}}]");
        waitForProvider(page, 20);
        layOut(page);
        page.recyclerView.scrollBy(0, 100000);
        waitForProvider(page, 25);
        assertEquals(25, new java.util.HashSet<>(names(page)).size());
        assertEquals(25, page.adapter.getItemCount());
        assertFalse(page.hasMore);
        page.recyclerView.scrollToPosition(0);
        layOut(page);
        assertEquals("$39.00", ((Theme1ItemListAdapter.ItemListHolder) page.recyclerView
                .findViewHolderForAdapterPosition(0)).priceTv.getText().toString());

        // "Price: high to low" from the sort button's list.
        page.sortButton.performClick();
        androidx.appcompat.app.AlertDialog sorts = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sorts.getListView().performItemClick(null, 5, 5);
        waitForProvider(page, 20);
        assertEquals(java.util.Arrays.asList("Linen Shirt", "Shirt 22", "Shirt 21"), names(page).subList(0, 3));
    }

    /**
     * From the start: a row's heart keeps the product a favourite; its product page shows it so,
     * and so does the list opened again. A second tap drops it.
     */
    @Test
    public void fromTheStartARowsHeartIsKept() throws Exception {
        main = startMain();
        Theme1CategoryFragment page = openSummer(main);
        waitFor(page, 3);
        layOut(page);
        Theme1ItemListAdapter.ItemListHolder row = (Theme1ItemListAdapter.ItemListHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        row.favouriteIv.performClick();
        assertTrue(row.favouriteIv.isSelected());
        // SearchSpring's row is not stored: the heart stores the shop's product.
        String id = row.product.getIdOrEmpty();
        for (int i = 0; i < 500 && analytics.RealmHelper.findProductById(io.realm.Realm.getDefaultInstance(), id) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        row.itemView.performClick();
        com.belrito.theme1.activity.Theme1ProductDetailActivity product = Robolectric.buildActivity(
                com.belrito.theme1.activity.Theme1ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(product.favoriteView.isActivated());
        assertEquals(View.VISIBLE, product.variantLayout.getVisibility());
        assertTrue(com.belrito.BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(id));
        org.greenrobot.eventbus.EventBus.getDefault().unregister(product);

        page = openSummer(main);
        waitFor(page, 3);
        layOut(page);
        row = (Theme1ItemListAdapter.ItemListHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(row.favouriteIv.isSelected());
        row.favouriteIv.performClick();
        assertFalse(analytics.RealmHelper.findProductById(io.realm.Realm.getDefaultInstance(), id).isFavourite());
    }
}
