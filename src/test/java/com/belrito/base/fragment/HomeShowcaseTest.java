/*
 * Robolectric tests for the home showcase page and for what its sections open. Some tests build
 * Showcase objects in memory, save them through RealmHelper.saveShowcases and open a HOME entry on
 * a bare Screen. Others start a BackendServer, point ServiceHosts at it and go through the real
 * start flow, either via homeFromTheStart or via SplashActivity. Assertions read
 * CommonShowcaseFragment's sectionsLayout children and sections list, the fragment in
 * R.id.container after a tap, and the intents that activities start. Loops of up to 500 × 10 ms
 * drain the main looper while waiting for asynchronous answers. The whole store is wiped before
 * each test and Showcase rows after it.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belrito.base.activity.SplashActivity;
import com.belrito.theme1.activity.Theme1MainActivity;

import app.network.ServiceHosts;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

import analytics.RealmHelper;
import app.model.MenuItem;
import app.model.Showcase;
import app.model.ShowcaseEntry;
import app.model.ShowcaseItem;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * The first menu entry (HOME) shows the stored home showcase, one section per item in their
 * order; a category in a section opens that category's products.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShowcaseTest {

    /**
     * Minimal host activity that inflates the theme1 tab-bar layout, which supplies R.id.container
     * for openMenuEntry.
     */
    public static class Screen extends ThemeBaseActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_tabbar_theme1);
        }
    }

    /** Starts from an empty store: what earlier tests (or the start) stored stays out. */
    @Before
    public void emptyStore() {
        // Clears every Realm class in one transaction, so each test sees only what it saves
        // itself.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void forgetShowcases() {
        // Only Showcase rows are removed after a test; the next test's full wipe clears the rest.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Showcase.class);
        realm.commitTransaction();
    }

    /**
     * Builds an active section. Sequence decides its place on the page, and the varargs entries
     * become its RealmList, which is empty when no entries are passed.
     */
    static ShowcaseItem item(String id, String type, String title, int sequence, ShowcaseEntry... entries) {
        ShowcaseItem item = new ShowcaseItem();
        item.showcaseId = id;
        item.type = type;
        item.title = title;
        item.sequence = sequence;
        item.active = true;
        item.items = new RealmList<>(entries);
        return item;
    }

    /**
     * Builds a CATEGORY entry whose targetId carries the collection id that the opened list later
     * receives as "categoryId".
     */
    static ShowcaseEntry category(String id, String collectionId, String name) {
        ShowcaseEntry entry = new ShowcaseEntry();
        entry.entryId = id;
        entry.type = "CATEGORY";
        entry.targetId = collectionId;
        entry.name = name;
        return entry;
    }

    /**
     * From the start: the start screen loads the showcases from the backend (the stand-in) with
     * the store's setup; the main screen's first menu row shows them.
     */
    @Test
    public void theFirstMenuRowShowsTheBackendsShowcase() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ServiceHosts.pointAt(server.url());
            // SplashActivity loads the setup and showcases from the server and then starts the
            // main screen. The loop polls for that intent for about 5 seconds.
            SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(start).getNextStartedActivity();
            }
            // The main screen is built from the intent the start screen produced, so it opens on
            // the loaded data.
            Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
            ListView menu = main.findViewById(R.id.listview);
            menu.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();

            CommonShowcaseFragment page = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The server's showcase has four sections, and the first is the "Winter sale" banner.
            assertEquals(4, page.sectionsLayout.getChildCount());
            TextView banner = page.sectionsLayout.getChildAt(0).findViewById(R.id.sectionTitleTv);
            assertEquals("Winter sale", banner.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void homeShowsTheSectionsAndOpensACategory() {
        Showcase home = new Showcase();
        home.id = "s1";
        home.isEnabled = true;
        // Items are listed in reverse: sequence 2 first, then sequence 1. The assertions expect
        // "New in" at child 0, so the page orders sections by sequence, not by list position.
        home.items = new RealmList<>(
                item("s1-i2", "CATEGORY_LIST", "Shop by category", 2,
                        category("d2", "gid://shopify/Collection/102", "Sneakers")),
                item("s1-i1", "TITLE", "New in", 1));
        RealmHelper.saveShowcases(Collections.singletonList(home));

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        MenuItem first = new MenuItem();
        first.id = "m1";
        first.type = "HOME";
        first.title = "Home";
        screen.openMenuEntry(first, null, false, null);

        CommonShowcaseFragment page = (CommonShowcaseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // One section view per item: the TITLE at child 0 and the CATEGORY_LIST at child 1.
        assertEquals(2, page.sectionsLayout.getChildCount());
        TextView firstTitle = page.sectionsLayout.getChildAt(0).findViewById(R.id.sectionTitleTv);
        assertEquals("New in", firstTitle.getText().toString());

        RecyclerView categories = page.sectionsLayout.getChildAt(1).findViewById(R.id.sectionRv);
        // The height is capped at 600 with AT_MOST, and after layout the section's RecyclerView
        // has row views to click.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        categories.layout(0, 0, 1080, 600);
        // Child 0 is the only category, "Sneakers", linked to collection 102.
        categories.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        Theme1CategoryFragment list = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("gid://shopify/Collection/102", list.getArguments().getString("categoryId"));
        // Only "contains" is checked, so the list title may carry more text around the category
        // name.
        assertTrue(list.getArguments().getString("title").contains("Sneakers"));
    }

    /**
     * Builds an enabled showcase with the given sections in the given order.
     */
    static Showcase showcase(String id, ShowcaseItem... items) {
        Showcase showcase = new Showcase();
        showcase.id = id;
        showcase.isEnabled = true;
        showcase.items = new RealmList<>(items);
        return showcase;
    }

    /** A showcase with groups pages through the groups' showcases above its own sections. */
    @Test
    public void aGroupedShowcasePagesThroughItsGroups() {
        // The home showcase is pinned and lists two groups, "men" and "women". Each groupId
        // matches the id of a showcase saved alongside it.
        Showcase home = showcase("s1", item("s1-i1", "TITLE", "New in", 1));
        home.pinned = true;
        home.groups = new RealmList<>();
        for (String groupId : new String[]{"men", "women"}) {
            app.model.ShowcaseGroup group = new app.model.ShowcaseGroup();
            group.groupId = groupId;
            home.groups.add(group);
        }
        RealmHelper.saveShowcases(java.util.Arrays.asList(home,
                showcase("men", item("men-i1", "TITLE", "For him", 1)),
                showcase("women", item("women-i1", "TITLE", "For her", 1))));

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        MenuItem first = new MenuItem();
        first.id = "m1";
        first.type = "HOME";
        screen.openMenuEntry(first, null, false, null);
        // Runs the main looper 100 ms ahead so the groups child fragment and its pager get
        // attached.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        CommonShowcaseFragment page = (CommonShowcaseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        GroupShowcaseFragment groups = (GroupShowcaseFragment) page.getChildFragmentManager().findFragmentByTag("groups");
        // The pager has one page per group, so two pages for "men" and "women".
        assertEquals(2, groups.groupVp.getAdapter().getItemCount());
        // Jumps to page 1, "women", without a smooth scroll, so no animation has to run.
        groups.groupVp.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id. Here "f1" is
        // found in the activity's manager, not in the page's child manager.
        CommonShowcaseFragment women = (CommonShowcaseFragment) screen.getSupportFragmentManager().findFragmentByTag("f1");
        TextView title = women.sectionsLayout.getChildAt(0).findViewById(R.id.sectionTitleTv);
        assertEquals("For her", title.getText().toString());
    }

    /** Offline, the showcases read last time (kept as they came) are stored again and the load ends. */
    @Test
    public void anUnreachableBackendFallsBackToTheCachedShowcases() {
        // A one-element array lets the anonymous listener record onFinish, since local variables
        // it captures must be effectively final.
        final boolean[] finished = {false};
        app.network.ProductRepository repository = new app.network.ProductRepository(
                Robolectric.setupActivity(Screen.class), new analytics.FetchListener() {
            @Override
            public void onFailure(app.network.ProductRepository repository, Exception e, int code, l3.w_2 retry) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }

            @Override
            public void onRetry() {
            }

            @Override
            public void onStart() {
            }
        });
        // Seeds the cached JSON under "multiShowcaseJson". apply() updates the in-memory
        // preferences at once, before the failure below reads them.
        repository.preferences.edit().putString("multiShowcaseJson",
                "[{\"id\":\"cached\",\"timestamp\":1765000000000,\"enabled\":true,\"items\":[{\"showcaseId\":\"cached-i1\",\"type\":\"TITLE\",\"title\":\"Kept\",\"active\":true}]}]").apply();
        // Registers a pending "showcase" request before the failure is delivered. The onFinish
        // assertion below expects the load to end once the callback has handled it.
        repository.pendingRequests.add("showcase");
        // Delivers the failure straight to the callback: an IOException wrapped in ApiException,
        // status 0 and no headers.
        new app.network.ProductRepository.ShowcaseCallback(repository)
                .onFailure(new io.swagger.client.ApiException(new java.io.IOException("offline")), 0, null);
        ShadowLooper.idleMainLooper();

        // The cached showcase is written back to Realm under its id "cached", with its section
        // title "Kept" as it was.
        assertEquals("Kept", RealmHelper.getShowcaseById(Realm.getDefaultInstance(), "cached").getItems().get(0).title);
        assertTrue(finished[0]);
    }

    /**
     * From the start: a banner linked to a page opens it in the showcase's web page; with the
     * store's native link handling on (the sample store's), a link there to the blog opens the
     * blog's screen.
     */
    @Test
    public void fromTheStartALinkedBannersPageOpensTheBlogNatively() throws Exception {
        BackendServer server = BackendServer.start();
        Theme1MainActivity main = null;
        try {
            ServiceHosts.pointAt(server.url());
            main = homeFromTheStart();
            CommonShowcaseFragment page = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Child 2 is the server data's third section, the banner linked to a page.
            page.sectionsLayout.getChildAt(2).performClick();
            // The banner opens the page in a separate activity that receives the address as the
            // "url" extra.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals("https://demo-store.local/pages/about-us", opened.getStringExtra("url"));

            com.belrito.base.activity.CommonShowcaseUrlActivity web = Robolectric.buildActivity(
                    com.belrito.base.activity.CommonShowcaseUrlActivity.class, opened).setup().get();
            android.webkit.WebViewClient client = shadowOf(web.webView).getWebViewClient();
            // The request is written by hand. A true result means the client handled the blog link
            // itself instead of letting the web view load it.
            assertTrue(client.shouldOverrideUrlLoading(web.webView, new android.webkit.WebResourceRequest() {
                public android.net.Uri getUrl() {
                    return android.net.Uri.parse("https://demo-store.local/blogs/news");
                }

                public boolean isForMainFrame() {
                    return true;
                }

                public boolean isRedirect() {
                    return false;
                }

                public boolean hasGesture() {
                    return true;
                }

                public String getMethod() {
                    return "GET";
                }

                public java.util.Map<String, String> getRequestHeaders() {
                    return Collections.emptyMap();
                }
            }));
            // Opening the blog may wait on the server, so the started intent is polled for about 5
            // seconds.
            Intent blog = null;
            for (int i = 0; i < 500 && blog == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                blog = shadowOf(web).getNextStartedActivity();
            }
            assertEquals(com.belrito.base.activity.CommonBlogActivity.class.getName(), blog.getComponent().getClassName());
            // The blog screen receives the blog's name, "News", as its "blogName" extra.
            assertEquals("News", blog.getStringExtra("blogName"));
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }

    /** A link tapped in a web page. */
    static android.webkit.WebResourceRequest link(String url) {
        // Only getUrl is stubbed; every other method returns Mockito's defaults, such as false and
        // null.
        android.webkit.WebResourceRequest request = org.mockito.Mockito.mock(android.webkit.WebResourceRequest.class);
        org.mockito.Mockito.when(request.getUrl()).thenReturn(android.net.Uri.parse(url));
        return request;
    }

    /** The screen the activity starts next, once the store has answered. */
    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        // Polls for about 5 seconds and returns null if the activity has started nothing by then.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * From the start (the store's setup turns native link handling on): the showcase's banner
     * linked to a page opens it; there a blog link opens the blog and an article link the article.
     */
    @Test
    public void aShowcasePagesBlogLinkOpensTheBlogAndItsArticleLinkTheArticle() throws Exception {
        BackendServer server = BackendServer.start();
        Theme1MainActivity main = null;
        try {
            ServiceHosts.pointAt(server.url());
            // Appends a BANNER section with sequence 3 whose URL link points at a store page, so
            // it becomes child 2 on the home page.
            server.data.getAsJsonArray("showcases").get(0).getAsJsonObject().getAsJsonArray("items").add(
                    com.google.gson.JsonParser.parseString("{\"showcaseId\": \"s1-i3\", \"active\": true, \"enabled\": true,"
                            + " \"sequence\": 3, \"title\": \"About us\", \"type\": \"BANNER\", \"linkType\": \"URL\","
                            + " \"linkUrl\": \"https://demo-store.local/pages/about\"}"));
            main = homeFromTheStart();
            CommonShowcaseFragment page = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            page.sectionsLayout.getChildAt(2).performClick();
            com.belrito.base.activity.CommonShowcaseUrlActivity web = Robolectric.buildActivity(
                    com.belrito.base.activity.CommonShowcaseUrlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            android.webkit.WebViewClient client = shadowOf(web.webView).getWebViewClient();

            assertTrue(client.shouldOverrideUrlLoading(web.webView, link("https://demo-store.local/blogs/news")));
            Intent blog = nextStarted(web);
            assertEquals(com.belrito.base.activity.CommonBlogActivity.class.getName(), blog.getComponent().getClassName());
            // The blog link is resolved to the blog's id, which the blog screen receives as
            // "blogId".
            assertEquals("gid://shopify/Blog/601", blog.getStringExtra("blogId"));

            // One path segment below the blog is an article; the article screen built from the
            // next intent shows its title.
            assertTrue(client.shouldOverrideUrlLoading(web.webView, link("https://demo-store.local/blogs/news/summer-lookbook")));
            com.belrito.base.activity.BlogArticleDetailActivity article = Robolectric.buildActivity(
                    com.belrito.base.activity.BlogArticleDetailActivity.class, nextStarted(web)).setup().get();
            assertEquals("Summer lookbook", article.titleView.getText().toString());
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }

    /** The drawer main screen as the start opens it on the backend's data, showing its first row (Home). */
    static Theme1MainActivity homeFromTheStart() throws Exception {
        // ServiceHosts must already point at a running server. After 100 ms of looper time the
        // menu's row 0, Home, is tapped and the looper drained, so the container holds the home
        // page.
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, com.belrito.StartTest.start()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        main.menuList.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** From the start: a banner linked to a collection pushes its list, titled with the banner, with back. */
    @Test
    public void fromTheStartABannerPushesItsListUnderItsTitle() throws Exception {
        BackendServer server = BackendServer.start();
        Theme1MainActivity main = null;
        try {
            ServiceHosts.pointAt(server.url());
            main = homeFromTheStart();
            CommonShowcaseFragment page = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Child 0 is the "Winter sale" banner, which links to a collection and pushes its list
            // inside the main screen.
            page.sectionsLayout.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
            assertEquals("Winter sale", main.titleView.getText().toString());
            assertEquals(View.VISIBLE, main.backButton.getVisibility());
            // While a pushed page is shown, the back button replaces the menu button; pressing it
            // restores the "Home" title.
            assertEquals(View.GONE, main.menuButton.getVisibility());

            main.backButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Home", main.titleView.getText().toString());
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }

    /** From the start: the backend's carousel and recently-viewed sections come through as those sections (none viewed yet). */
    @Test
    public void fromTheStartCarouselAndRecentlyViewedSectionsShow() throws Exception {
        BackendServer server = BackendServer.start();
        Theme1MainActivity main = null;
        try {
            ServiceHosts.pointAt(server.url());
            com.google.gson.JsonArray items = server.data.getAsJsonArray("showcases").get(0).getAsJsonObject().getAsJsonArray("items");
            // Adds a CAROUSEL section with sequence 3 that holds one product entry.
            items.add(com.google.gson.JsonParser.parseString("{\"showcaseId\": \"s1-i3\", \"active\": true, \"enabled\": true, \"sequence\": 3,"
                    + " \"title\": \"Picks\", \"type\": \"CAROUSEL\", \"details\": [{\"entryId\": \"d3\", \"type\": \"PRODUCT\","
                    + " \"targetId\": \"gid://shopify/Product/101\", \"name\": \"Linen Shirt\", \"isActive\": true}]}"));
            main = homeFromTheStart();
            CommonShowcaseFragment page = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Five sections: the server's four plus the carousel, which sits at index 2 by its
            // sequence.
            assertEquals(5, page.sections.size());
            assertEquals("CAROUSEL", page.sections.get(2).item.type);
            assertEquals(1, ((RecyclerView) page.sectionsLayout.getChildAt(2).findViewById(R.id.sectionRv)).getAdapter().getItemCount());
            assertEquals("RECENTLY_VIEWED", page.sections.get(4).item.type);
            // The RECENTLY_VIEWED section is last and hidden, since no product has been viewed
            // yet.
            assertEquals(View.GONE, page.sectionsLayout.getChildAt(4).getVisibility());
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }

    /**
     * From the start: a product opened from the banner's list, and left, is listed in the home
     * page's recently viewed section, also once the shop's answer has refreshed it.
     */
    @Test
    public void fromTheStartAViewedProductIsListedAsRecentlyViewed() throws Exception {
        BackendServer server = BackendServer.start();
        Theme1MainActivity main = null;
        try {
            ServiceHosts.pointAt(server.url());
            main = homeFromTheStart();
            CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            home.sectionsLayout.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Theme1CategoryFragment list = (Theme1CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Waits for the pushed list's adapter to receive products before it is laid out and
            // tapped.
            for (int i = 0; i < 500 && list.adapter.getItemCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.recyclerView.layout(0, 0, 1080, 1920);
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The controller is kept so the detail screen can later be paused, stopped and
            // destroyed.
            org.robolectric.android.controller.ActivityController<com.belrito.theme1.activity.Theme1ProductDetailActivity> opened =
                    Robolectric.buildActivity(com.belrito.theme1.activity.Theme1ProductDetailActivity.class,
                            shadowOf(main).getNextStartedActivity()).setup();
            com.belrito.theme1.activity.Theme1ProductDetailActivity product = opened.get();
            // A row the shop's product is not stored for yet shows once the shop answered.
            for (int i = 0; i < 500 && product.product == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The product's name is taken from the first product shown, before the shop's refresh
            // replaces it.
            String name = product.product.getNameOrEmpty();
            // The page shows the shop's answer once it came (stored again, as the shop has it now).
            app.model.Item shown = product.product;
            // This compares references: the loop ends once product.product is a different object,
            // the refreshed answer.
            for (int i = 0; i < 500 && product.product == shown; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Walks the detail screen through back and its full closing lifecycle, so whatever it
            // does on leaving has run before the home page is read.
            product.onBackPressed();
            opened.pause().stop().destroy();

            main.backButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The home fragment is looked up again after going back, rather than reusing the
            // earlier reference.
            home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The recently viewed section is the last one, found by the sections list's size.
            View viewed = home.sectionsLayout.getChildAt(home.sections.size() - 1);
            assertEquals("RECENTLY_VIEWED", home.sections.get(home.sections.size() - 1).item.type);
            assertEquals(View.VISIBLE, viewed.getVisibility());
            RecyclerView products = viewed.findViewById(R.id.sectionRv);
            products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
            products.layout(0, 0, 1080, 600);
            assertEquals(1, products.getAdapter().getItemCount());
            // Exactly one product is listed, under the name read before the refresh.
            assertEquals(name, ((TextView) products.getChildAt(0).findViewById(R.id.entryTitleTv)).getText().toString());
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }
}
