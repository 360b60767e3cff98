package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;

import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.network.ServiceHosts;
import backend.BackendServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu's search page and the search screen behind its search box, from the start: the
 * store's own search and each search provider the store's configuration names.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /** Starts from an empty store: what earlier tests (or the start) stored stays out. */
    @Before
    public void emptyStore() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    static void waitFor(IntegrationSearchFilterActivity screen) throws InterruptedException {
        for (int i = 0; i < 500 && screen.loading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * From the start with the store's own search and its filters on: the text typed is suggested
     * through predictive search and clearing it drops the suggestions; a submitted term lists its
     * products, the filter screen's answer reads them again from the first page, a term that
     * matches nothing shows the empty view. The search page opened again lists the terms, newest
     * first; a term tapped there opens the search screen, which searches it at once.
     */
    @Test
    public void fromTheStartTheStoresSearchSuggestsListsAndRemembersItsTerms() throws Exception {
        BackendServer server = BackendServer.start();
        com.belrito.theme1.activity.Theme1MainActivity main = null;
        try {
            server.data.getAsJsonObject("initialData").add("plugins", com.google.gson.JsonParser.parseString(
                    "[{\"key\": \"shopifyFilter\", \"code\": \"SHOPIFY_FILTER\"}]"));
            main = searchPageFromTheStart(server);
            IntegrationSearchFilterActivity screen = searchBox(main);
            screen.searchView.setQuery("lin", false);
            for (int i = 0; i < 500 && screen.suggestions.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(screen.suggestions.contains("Linen Shirt"));
            screen.searchView.setQuery("", false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.suggestions.isEmpty());
            assertEquals(0, screen.currentPage);

            screen.searchView.setQuery("linen", true);
            waitFor(screen);
            assertEquals(1, screen.resultsAdapter.getItemCount());
            assertEquals("Linen Shirt", screen.productList.get(0).getNameOrEmpty());
            screen.filterButton.performClick();
            android.content.Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, asked).setup().get();
            filters.findViewById(R.id.filtersApplyBtn).performClick();
            shadowOf(screen).receiveResult(asked, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(screen);
            assertEquals(1, screen.productList.size());
            assertEquals(1, screen.currentPage);

            screen.searchView.setQuery("zzzz", true);
            waitFor(screen);
            assertTrue(screen.productList.isEmpty());
            assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

            main.menuList.performItemClick(null, 4, 4);
            shadowOf(Looper.getMainLooper()).idle();
            SearchRecentAndPopularFragments page = (SearchRecentAndPopularFragments) main.getSupportFragmentManager().findFragmentById(R.id.container);
            page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            page.recyclerView.layout(0, 0, 1080, 800);
            assertEquals("zzzz", page.recentItems.get(0).term);
            page.recyclerView.getChildAt(1).performClick();
            IntegrationSearchFilterActivity again = Robolectric.buildActivity(IntegrationSearchFilterActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(java.util.Arrays.asList("zzzz", "linen"), again.searchHistory);
            waitFor(again);
            assertEquals("Linen Shirt", again.productList.get(0).getNameOrEmpty());
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }

    /** From the start with Searchanise as the store's search: the term goes to Searchanise (the stand-in server). */
    @Test
    public void fromTheStartSearchaniseListsTheTermsProducts() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            IntegrationSearchFilterActivity screen = searchFromTheStart(server,
                    "[{\"key\": \"searchanise\", \"code\": \"SEARCHANISE\", \"settings\": {\"api_key\": \"demo-key\"}}]");
            screen.searchView.setQuery("jacket", true);
            waitFor(screen);
            assertEquals(1, screen.resultsAdapter.getItemCount());
            assertEquals("Denim Jacket", screen.resultsAdapter.items.get(0).getNameOrEmpty());
        } finally {
            server.stop();
        }
    }

    /** The search page as a shopper opens it from the start: the drawer's Search row, after the chat. */
    static com.belrito.theme1.activity.Theme1MainActivity searchPageFromTheStart(BackendServer server) throws Exception {
        ServiceHosts.pointAt(server.url());
        com.belrito.theme1.activity.Theme1MainActivity main = Robolectric.buildActivity(
                com.belrito.theme1.activity.Theme1MainActivity.class, com.belrito.StartTest.start()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        main.menuList.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The search screen the search page's search box opens. */
    static IntegrationSearchFilterActivity searchBox(com.belrito.theme1.activity.Theme1MainActivity main) {
        SearchRecentAndPopularFragments page = (SearchRecentAndPopularFragments) main.getSupportFragmentManager().findFragmentById(R.id.container);
        page.getView().findViewById(R.id.searchBoxTv).performClick();
        return Robolectric.buildActivity(IntegrationSearchFilterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The search screen from the start (with these plugins): the search page, then its search box. */
    public static IntegrationSearchFilterActivity searchFromTheStart(BackendServer server, String plugins) throws Exception {
        server.data.getAsJsonObject("initialData").add("plugins", com.google.gson.JsonParser.parseString(plugins));
        com.belrito.theme1.activity.Theme1MainActivity main = searchPageFromTheStart(server);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        return searchBox(main);
    }

    /**
     * From the start: a popular category tapped on the search page pushes its list under its own
     * title, with the back button, which comes back to the search page.
     */
    @Test
    public void fromTheStartAPopularCategoryPushesItsListUnderItsTitle() throws Exception {
        BackendServer server = BackendServer.start();
        com.belrito.theme1.activity.Theme1MainActivity main = null;
        try {
            main = searchPageFromTheStart(server);
            String searchTitle = main.titleView.getText().toString();
            SearchRecentAndPopularFragments page = (SearchRecentAndPopularFragments) main.getSupportFragmentManager().findFragmentById(R.id.container);
            page.popularRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            page.popularRv.layout(0, 0, 1080, 800);
            int row = 0;
            while (!"Outerwear".equals(page.popularCategories.get(row).getName())) {
                row++;
            }
            page.popularRv.getChildAt(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
            assertEquals("Outerwear", main.titleView.getText().toString());
            assertEquals(View.VISIBLE, main.backButton.getVisibility());
            assertEquals(View.GONE, main.menuButton.getVisibility());

            main.backButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchRecentAndPopularFragments);
            assertEquals(searchTitle, main.titleView.getText().toString());
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }

    /**
     * From the start with Boost as the store's search: a term finds its products, and a vendor and
     * a product type ticked on the filter screen leave only the products of both.
     */
    @Test
    public void fromTheStartBoostFindsTheTermAndItsFiltersNarrowIt() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            IntegrationSearchFilterActivity screen = searchFromTheStart(server,
                    "[{\"key\": \"boostsearch\", \"code\": \"BOOSTSEARCH\", \"settings\": {\"hide_product_count\": \"false\"}}]");
            screen.searchView.setQuery("a", true);
            waitFor(screen);
            assertEquals(4, screen.resultsAdapter.getItemCount());

            screen.filterButton.performClick();
            android.content.Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, asked).setup().get();
            tick(filters, "Vendor", "Acme Knits");
            tick(filters, "Product type", "Bags");
            filters.findViewById(R.id.filtersApplyBtn).performClick();
            shadowOf(screen).receiveResult(asked, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(screen);
            assertEquals(1, screen.resultsAdapter.getItemCount());
            assertEquals("Canvas Tote", screen.resultsAdapter.items.get(0).getNameOrEmpty());
        } finally {
            server.stop();
        }
    }

    /**
     * From the start, with the store's own search and with SearchSpring: the count reads the
     * search's total while only its first page is in; the search's filter screen offers the
     * results' vendors, and the one ticked leaves only its products, with their count.
     */
    @Test
    public void fromTheStartAVendorChosenOnTheSearchsFilterScreenNarrowsIt() throws Exception {
        String[][] cases = {{"[]", "Brand", "25"},
                {"[{\"key\": \"searchspring\", \"code\": \"SEARCHSPRING\", \"settings\": {\"searchSpringSiteId\": \"demo1\"}}]", "vendor", "24"}};
        for (String[] c : cases) {
            BackendServer server = BackendServer.start();
            try {
                // Twenty more jackets in the store and at SearchSpring: more than a page of 20 matches.
                for (int i = 0; i < 20; i++) {
                    com.google.gson.JsonObject jacket = server.data.getAsJsonArray("products").get(1).getAsJsonObject().deepCopy();
                    jacket.addProperty("id", "gid://shopify/Product/90" + i);
                    server.data.getAsJsonArray("products").add(jacket);
                    java.util.Map<String, Object> node = new java.util.HashMap<>(shop.StorefrontStore.get().products.get(1));
                    node.put("id", "gid://shopify/Product/90" + i);
                    shop.StorefrontStore.get().products.add(node);
                }
                IntegrationSearchFilterActivity screen = searchFromTheStart(server, c[0]);
                screen.searchView.setQuery("a", true);
                waitFor(screen);
                assertEquals(20, screen.productList.size());
                assertEquals(c[2] + " " + screen.getString(R.string.search_filter_text_items), screen.itemCountText.getText().toString());
                screen.filterButton.performClick();
                android.content.Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
                CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, asked).setup().get();
                tick(filters, c[1], "Acme Knits");
                filters.findViewById(R.id.filtersApplyBtn).performClick();
                shadowOf(screen).receiveResult(asked, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
                shadowOf(Looper.getMainLooper()).idle();
                waitFor(screen);
                assertEquals(2, screen.productList.size());
                assertEquals("Acme Knits", screen.productList.get(0).vendor);
                assertEquals("Acme Knits", screen.productList.get(1).vendor);
                assertEquals("2 " + screen.getString(R.string.search_filter_text_items), screen.itemCountText.getText().toString());
            } finally {
                server.stop();
                shop.StorefrontStore.reset();
            }
        }
    }

    /** Opens the filter screen's row of this title and ticks the option of this label on its page. */
    static void tick(CommonFiltersActivity filters, String title, String label) {
        int row = 0;
        while (!title.equals(filters.filterList.get(row).title)) {
            row++;
        }
        filters.filtersListLy.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.belrito.base.fragment.filters.FilterVendorTypeFragment options = (com.belrito.base.fragment.filters.FilterVendorTypeFragment)
                filters.getSupportFragmentManager().findFragmentById(R.id.filterContainer);
        options.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        options.recyclerView.layout(0, 0, 1080, 1920);
        int option = 0;
        while (!label.equals(options.filter.options.get(option).label)) {
            option++;
        }
        options.recyclerView.getChildAt(option).performClick();
        options.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start with SearchSpring as the store's search: the text typed is what is suggested. */
    @Test
    public void fromTheStartSearchSpringSuggestsTheTypedText() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            IntegrationSearchFilterActivity screen = searchFromTheStart(server,
                    "[{\"key\": \"searchspring\", \"code\": \"SEARCHSPRING\", \"settings\": {\"searchSpringSiteId\": \"demo1\"}}]");
            screen.searchView.setQuery("jack", false);
            for (int i = 0; i < 500 && screen.suggestions.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(java.util.Arrays.asList("Denim Jacket"), screen.suggestions);
        } finally {
            server.stop();
        }
    }
}
