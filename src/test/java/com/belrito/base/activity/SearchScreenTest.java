package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.HomeShowcaseTest;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.model.Category;
import app.model.MenuItem;

import app.model.AppPlugin;
import app.model.NameEntry;
import app.network.ServiceHosts;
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

    @Test
    public void aSubmittedTermListsItsProducts() throws Exception {
        IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        screen.searchView.setQuery("linen", true);
        waitFor(screen);
        assertEquals(1, screen.productList.size());
        assertEquals("Linen Shirt", screen.productList.get(0).getNameOrEmpty());
        assertEquals(1, screen.resultsAdapter.getItemCount());

        // The filter screen answers: the search is read again, from its first page.
        screen.productList.clear();
        screen.onActivityResult(100, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("selectedFilterList", new java.util.ArrayList<>()));
        waitFor(screen);
        assertEquals(1, screen.productList.size());
        assertEquals(1, screen.currentPage);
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
            screen.searchView.setQuery("jacket", true);
            waitFor(screen);
            assertEquals(1, screen.resultsAdapter.getItemCount());
            assertEquals("Denim Jacket", screen.resultsAdapter.items.get(0).getNameOrEmpty());
        } finally {
            realm.beginTransaction();
            realm.delete(AppPlugin.class);
            realm.commitTransaction();
            server.stop();
        }
    }

    /**
     * The menu's search page lists the terms searched before and the store's categories; a term
     * searches again, a category opens its products.
     */
    @Test
    public void theSearchPageOffersRecentTermsAndCategories() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        Category shoes = new Category();
        shoes.categoryID = "gid://shopify/Collection/201";
        shoes.name = "Summer";
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shoes);
        realm.commitTransaction();
        IntegrationSearchFilterActivity search = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        search.searchView.setQuery("linen", true);
        waitFor(search);
        // The search screen opened again reads the terms searched before.
        assertEquals("linen", Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get().searchHistory.get(0));

        HomeShowcaseTest.Screen screen = Robolectric.buildActivity(HomeShowcaseTest.Screen.class).setup().get();
        MenuItem entry = new MenuItem();
        entry.id = "m5";
        entry.type = "SEARCH";
        entry.title = "Search";
        screen.openMenuEntry(entry, null, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        SearchRecentAndPopularFragments page = (SearchRecentAndPopularFragments) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        for (RecyclerView list : new RecyclerView[]{page.recyclerView, page.popularRv}) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 800);
        }
        assertEquals("linen", page.recentItems.get(0).term);
        page.recyclerView.getChildAt(0).performClick();
        assertEquals("linen", shadowOf(screen).getNextStartedActivity().getStringExtra("query"));

        page.popularRv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Theme1CategoryFragment list = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("gid://shopify/Collection/201", list.getArguments().getString("categoryId"));
        realm.beginTransaction();
        realm.delete(Category.class);
        realm.commitTransaction();
    }

    /** With the store's filters on, the text typed so far is suggested through predictive search. */
    @Test
    public void typedTextIsSuggestedThroughTheStore() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        AppPlugin shopifyFilter = new AppPlugin();
        shopifyFilter.key = "shopifyFilter";
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shopifyFilter);
        realm.commitTransaction();
        IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        screen.searchView.setQuery("lin", false);
        for (int i = 0; i < 500 && screen.suggestions.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.suggestions.contains("Linen Shirt"));
        realm.beginTransaction();
        realm.delete(AppPlugin.class);
        realm.commitTransaction();
    }

    /**
     * The search page as a shopper opens it from the start: the backend's data with a search
     * entry in the menu, the drawer's search row.
     */
    static com.belrito.theme1.activity.Theme1MainActivity searchPageFromTheStart(BackendServer server) throws Exception {
        ServiceHosts.pointAt(server.url());
        server.data.getAsJsonObject("initialData").getAsJsonArray("menu").add(com.google.gson.JsonParser.parseString(
                "{\"id\": \"m9\", \"title\": \"Search\", \"type\": \"SEARCH\", \"sequence\": 4}"));
        com.belrito.theme1.activity.Theme1MainActivity main = Robolectric.buildActivity(
                com.belrito.theme1.activity.Theme1MainActivity.class, com.belrito.StartTest.start()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        main.menuList.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The search screen from the start (with these plugins): the search page, then its search box. */
    static IntegrationSearchFilterActivity searchFromTheStart(BackendServer server, String plugins) throws Exception {
        server.data.getAsJsonObject("initialData").add("plugins", com.google.gson.JsonParser.parseString(plugins));
        com.belrito.theme1.activity.Theme1MainActivity main = searchPageFromTheStart(server);
        SearchRecentAndPopularFragments page = (SearchRecentAndPopularFragments) main.getSupportFragmentManager().findFragmentById(R.id.container);
        page.getView().findViewById(R.id.searchBoxTv).performClick();
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        return Robolectric.buildActivity(IntegrationSearchFilterActivity.class, next).setup().get();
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

    /** From the start with the store's own search: a term that matches nothing shows the empty view. */
    @Test
    public void fromTheStartAStoreSearchWithoutResultsShowsTheEmptyView() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            IntegrationSearchFilterActivity screen = searchFromTheStart(server, "[]");
            screen.searchView.setQuery("zzzz", true);
            waitFor(screen);
            assertTrue(screen.productList.isEmpty());
            assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        } finally {
            server.stop();
        }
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
