/*
 * Robolectric tests of collection menus, run both on a bare theme screen and through the full
 * start flow. The first test does this for each of the four COLLECTION_TYPE layouts. It seeds two
 * MenuEntry rows into the default Realm, opens a menu of that type and polls until the list
 * adapter holds both rows. It then lays out the RecyclerView by hand, taps the first row and reads
 * the fragment that replaced the page in R.id.container. The second test adds a type-3 menu to the
 * backend server's initial data and checks the pushed page's title argument, the screen title and
 * the back button.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.CollectionEntryAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.MenuItem;
import io.realm.Realm;
import model.MenuEntry;

/**
 * A collection menu in each of its four layouts lists the store's collections under it; a tap
 * on one opens its products.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionPagesTest {

    /**
     * A minimal ThemeBaseActivity that inflates the tab-bar theme1 layout, which supplies the
     * R.id.container that every fragment lookup in these tests reads.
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
        // deleteAll clears every Realm class, not only MenuEntry, and Realm accepts writes only
        // between beginTransaction and commitTransaction.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void forgetMenu() {
        // Only MenuEntry rows are removed after a test; other stored classes stay until the next
        // test's full wipe.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuEntry.class);
        realm.commitTransaction();
    }

    /**
     * Must be called inside an open transaction, because copyToRealmOrUpdate writes. The id joins
     * type and letter, so layout 1's "a" becomes "COLLECTION_TYPE1a" and the four layouts' rows
     * never share an id. menuId holds the type string, not the MenuItem's id such as "m1", and
     * every row is marked available.
     */
    static void entry(Realm realm, String type, String id, int sequence, String title, String collectionId) {
        MenuEntry entry = new MenuEntry();
        entry.id = type + id;
        entry.menuId = type;
        entry.sequence = sequence;
        entry.title = title;
        entry.categoryId = collectionId;
        entry.available = true;
        realm.copyToRealmOrUpdate(entry);
    }

    @Test
    public void eachLayoutListsTheCollectionsAndOpensOne() throws Exception {
        // Earlier layouts' rows are not deleted between iterations; they stay apart only because
        // each iteration uses its own type string.
        for (int layout = 1; layout <= 4; layout++) {
            String type = "COLLECTION_TYPE" + layout;
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Sequence 1 puts "Summer" (collection 201) ahead of "Outerwear", which is why tapping
            // child 0 below expects 201.
            entry(realm, type, "a", 1, "Summer", "gid://shopify/Collection/201");
            entry(realm, type, "b", 2, "Outerwear", "gid://shopify/Collection/202");
            realm.commitTransaction();
            Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
            MenuItem menu = new MenuItem();
            menu.id = "m" + layout;
            menu.type = type;
            menu.title = "Collections";
            // Opens the entry with null and false for the remaining arguments, as a direct menu
            // selection.
            screen.openMenuEntry(menu, null, false, null);
            // The cast assumes all four layouts place a CollectionListFragment (or a subclass) in
            // the container.
            CollectionListFragment page = (CollectionListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
            CollectionEntryAdapter rows = (CollectionEntryAdapter) page.recyclerView.getAdapter();
            // Polls at most 500 times at 10 ms each, about 5 seconds, and drains the main looper
            // each time, since the rows may arrive asynchronously. The loop ends as soon as two
            // rows are present.
            for (int i = 0; i < 500 && rows.getItemCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The type is the failure message, so a failing assertion names the layout that broke.
            assertEquals(type, 2, rows.getItemCount());

            // The view is measured at an exact 1080x1920 and then laid out, so the RecyclerView
            // creates its row views and getChildAt(0) has a view to click.
            page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.recyclerView.layout(0, 0, 1080, 1920);
            page.recyclerView.getChildAt(0).performClick();
            // Runs the fragment transaction that the click queued on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Theme1CategoryFragment list = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(type, "gid://shopify/Collection/201", list.getArguments().getString("categoryId"));
        }
    }

    /** From the start: a row of a type-3 collection menu pushes its list under the row's title, with back. */
    @Test
    public void fromTheStartATypeThreeRowPushesItsListUnderItsTitle() throws Exception {
        backend.BackendServer server = backend.BackendServer.start();
        com.belrito.theme1.activity.Theme1MainActivity main = null;
        try {
            // Sends the app's network calls to the local BackendServer for this test.
            app.network.ServiceHosts.pointAt(server.url());
            // Appends a COLLECTION_TYPE3 menu with sequence 4 and one child row, "Summer", that
            // targets collection 201.
            server.data.getAsJsonObject("initialData").getAsJsonArray("menu").add(com.google.gson.JsonParser.parseString(
                    "{\"id\": \"m8\", \"title\": \"Collections\", \"type\": \"COLLECTION_TYPE3\", \"sequence\": 4, \"children\": ["
                    + "{\"id\": \"m81\", \"title\": \"Summer\", \"targetId\": \"gid://shopify/Collection/201\", \"sequence\": 1}]}"));
            main = Robolectric.buildActivity(com.belrito.theme1.activity.Theme1MainActivity.class, com.belrito.StartTest.start()).setup().get();
            // Advances the main looper's clock by 100 ms so the start data is applied before the
            // menu is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Position 3 is the fourth row, where the added menu with sequence 4 is expected to
            // appear.
            main.menuList.performItemClick(null, 3, 3);
            shadowOf(Looper.getMainLooper()).idle();
            AllCollectionType3Fragment page = (AllCollectionType3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Waits, with the same 500 × 10 ms limit, until at least one row exists.
            for (int i = 0; i < 500 && page.recyclerView.getAdapter().getItemCount() < 1; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.recyclerView.layout(0, 0, 1080, 1920);
            page.recyclerView.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Theme1CategoryFragment list = (Theme1CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The pushed list gets the row's title both as its "title" argument and in the
            // activity's title view, and the back button shows.
            assertEquals("Summer", list.getArguments().getString("title"));
            assertEquals("Summer", main.titleView.getText().toString());
            assertEquals(View.VISIBLE, main.backButton.getVisibility());
        } finally {
            // Cleanup sits in finally, so a failed assertion still stops the server and
            // unregisters the activity from EventBus.
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }
}
