/*
 * Checks that a menu group's page shows its child entries plus one more row for a guest, and where
 * each row leads. Each test first empties the default Realm, then stores a group with two category
 * children and opens the group on a bare screen. The test then lays out the page's list, taps the
 * sign-in row and a category row, and checks the started activity and the replacing fragment's
 * arguments. After each test only the stored menu items are deleted.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.CommonSignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.MenuItem;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * A menu group's page lists the group's entries and, for a guest, the sign-in row; an entry
 * opens its page, sign-up its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    /** Starts from an empty store: what earlier tests (or the start) stored stays out. */
    @Before
    public void emptyStore() {
        // Realm only allows writes inside a transaction, so deleteAll is wrapped in begin and
        // commit.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Deletes only MenuItem records after each test; other stored classes are left for the next
     * test's emptyStore to clear.
     */
    @After
    public void forgetMenu() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(MenuItem.class);
        realm.commitTransaction();
    }

    /**
     * Builds an unmanaged MenuItem; the target goes into menuId, which for a category entry is the
     * collection id the opened category page later receives as "categoryId".
     */
    static MenuItem entry(String id, String type, String title, String target) {
        MenuItem item = new MenuItem();
        item.id = id;
        item.type = type;
        item.title = title;
        item.menuId = target;
        return item;
    }

    @Test
    public void aGroupListsItsEntriesAndTheGuestsSignIn() {
        MenuItem group = entry("g", "GROUP", "Shop", null);
        // Two children plus the guest's sign-in row make the three adapter rows asserted below.
        group.children = new RealmList<>(entry("g1", "CATEGORY", "Summer", "gid://shopify/Collection/201"),
                entry("g2", "CATEGORY", "Outerwear", "gid://shopify/Collection/202"));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The group and its children are stored under id "g"; the entry passed to openMenuEntry
        // below is a fresh copy with no children.
        realm.copyToRealmOrUpdate(group);
        realm.commitTransaction();

        HomeShowcaseTest.Screen screen = Robolectric.buildActivity(HomeShowcaseTest.Screen.class).setup().get();
        screen.openMenuEntry(entry("g", "GROUP", "Shop", null), null, false, null);
        CommonGroupMenuFragment page = (CommonGroupMenuFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // A fixed 1080x1920 measure and layout makes the RecyclerView create its child views;
        // without it getChildAt returns null.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(3, page.adapter.getItemCount());

        // Child 2 is the last row, after the two entries, so it is the sign-in row.
        page.recyclerView.getChildAt(2).findViewById(R.id.signUpTv).performClick();
        assertEquals(CommonSignUpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Child 1 is the second entry, "Outerwear", whose menuId is collection 202; idling the
        // main looper lets the fragment replacement run before the container is read.
        page.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.belrito.theme1.fragment.Theme1CategoryFragment list = (com.belrito.theme1.fragment.Theme1CategoryFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("gid://shopify/Collection/202", list.getArguments().getString("categoryId"));
    }
}
