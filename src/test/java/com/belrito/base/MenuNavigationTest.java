package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.activity.TabScreenTest;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import app.model.CustomMenu;
import app.model.MenuItem;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;
import shop.StorefrontStore;

/**
 * The orders and account entries of the menu ask a guest to sign in and open once the main
 * screen is back (drawer and tab bar); a signed-in customer gets the orders page as the root
 * page. The sample menu's group opens each of its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {

    public static class Screen extends ThemeBaseActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_tabbar_theme1);
        }
    }

    @After
    public void signOut() {
        BelritoApplication.instance.loggedIn = false;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    static MenuItem entry(String id, String type, int sequence, String parentId) {
        MenuItem item = new MenuItem();
        item.id = id;
        item.type = type;
        item.title = id;
        item.sequence = sequence;
        item.parentId = parentId;
        return item;
    }

    @Test
    public void menuIsReadInOrderWithLogOutForACustomer() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(entry("orders", "MY_ORDER", 3, null));
        realm.copyToRealmOrUpdate(entry("home", "SHOWCASE", 1, null));
        realm.copyToRealmOrUpdate(entry("shoes", "CATEGORY", 2, null));
        realm.copyToRealmOrUpdate(entry("sneakers", "CATEGORY", 1, "shoes"));
        realm.copyToRealmOrUpdate(entry("chat", "SHOPNEY_MESSAGE", 4, null));
        app.model.Configuration configuration = new app.model.Configuration();
        configuration.setKey("app");
        realm.copyToRealmOrUpdate(configuration);
        realm.commitTransaction();
        BelritoApplication.instance.loggedIn = true;

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.loadMenu(null);

        assertEquals(4, screen.menuItems.size());
        assertEquals("home", ((MenuItem) screen.menuItems.get(0)).getId());
        assertEquals("shoes", ((MenuItem) screen.menuItems.get(1)).getId());
        assertEquals("orders", ((MenuItem) screen.menuItems.get(2)).getId());
        assertEquals("LOGOUT_MENU", ((CustomMenu) screen.menuItems.get(3)).type);
    }

    /**
     * A guest's "My orders" and "My account" (drawer, tab bar) ask for the login, under which the
     * main screen is stopped; back on it, the entry is open under its title (not when the login was
     * left by back before its answer), an entry on "more" pushed over it and its group as when signed
     * in. Signed in, the drawer lists "Log out" last and its orders row opens the orders as the root
     * page.
     */
    @Test
    public void theEntryThatAskedAGuestToSignInOpensWhenTheMainScreenIsBack() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        StorefrontStore.reset();
        try {
            // A guest who leaves the login by back before its answer stays where they were.
            ActivityController<Theme1MainActivity> screen = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup();
            screen.get().menuList.performItemClick(null, 2, 2);
            CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup().get();
            ((android.widget.EditText) login.findViewById(R.id.emailEt)).setText("ada@example.com");
            ((android.widget.EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
            login.findViewById(R.id.loginBtn).performClick();
            login.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(com.belrito.base.fragment.CommonShowcaseFragment.class,
                    screen.get().getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            EventBus.getDefault().unregister(screen.get());

            Theme1MainActivity main = signIn(Theme1MainActivity.class, "My orders", CommonOrderFragment.class,
                    drawer -> drawer.menuList.performItemClick(null, 2, 2));
            android.widget.ListAdapter rows = main.menuList.getAdapter();
            assertEquals("Log out", ((android.widget.TextView) rows.getView(rows.getCount() - 1, null, main.menuList)
                    .findViewById(R.id.menuTitleTv)).getText().toString());
            main.menuList.performItemClick(null, 2, 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
            assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
            EventBus.getDefault().unregister(main);

            EventBus.getDefault().unregister(signIn(Theme1MainActivity.class, "My account", CommonProfileFragment.class, drawer -> {
                drawer.menuList.performItemClick(null, 5, 5);
                ((android.view.ViewGroup) drawer.menuList.getAdapter().getView(5, null, drawer.menuList)
                        .findViewById(R.id.menuChildrenLy)).getChildAt(0).performClick();
            }));
            server.data.getAsJsonObject("themeConfig").addProperty("layout", "TABBAR");
            EventBus.getDefault().unregister(signIn(Theme1MainTabbarActivity.class, "My orders", CommonOrderFragment.class,
                    tabs -> tabs.tabbar.getChildAt(2).performClick()));
            Theme1MainTabbarActivity account = signIn(Theme1MainTabbarActivity.class, "My account", CommonProfileFragment.class, tabs -> {
                tabs.tabbar.getChildAt(4).performClick();
                tap(tabs, 1);
                tap(tabs, 0);
            });
            // As signed in: over "more" and its group, with "more" selected and back to the group.
            assertTrue(account.tabbar.getChildAt(4).isSelected());
            assertEquals(android.view.View.VISIBLE, account.backButton.getVisibility());
            assertEquals(2, account.getSupportFragmentManager().getBackStackEntryCount());
            account.onBackPressed();
            assertEquals("More from us", account.titleView.getText().toString());
            EventBus.getDefault().unregister(account);
        } finally {
            server.stop();
        }
    }

    /** The main screen the last signIn started, to stop it under a later screen. */
    public static ActivityController<?> signedInScreen;

    /**
     * From the start, a guest taps an entry on the main screen, which is stopped under the login it
     * opens; signed in, the screen comes back and shows the entry's page under its title.
     */
    public static <T extends ThemeBaseActivity> T signIn(Class<T> screenClass, String title, Class<?> page,
                                                         java.util.function.Consumer<T> tapEntry) throws Exception {
        BelritoApplication.instance.loggedIn = false;
        ActivityController<T> screen = Robolectric.buildActivity(screenClass, StartTest.start()).setup();
        T main = screen.get();
        signedInScreen = screen;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapEntry.accept(main);
        Intent login = shadowOf(main).getNextStartedActivity();
        screen.pause().stop();
        TabScreenTest.signIn(login);
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(title, main.titleView.getText().toString());
        return main;
    }

    /** Taps a row of the menu page on screen (more, a group). */
    static void tap(Theme1MainTabbarActivity tabs, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        ((com.belrito.base.fragment.MenuListPage) tabs.getSupportFragmentManager().findFragmentById(R.id.container))
                .recyclerView.getChildAt(row).performClick();
    }

    /**
     * The sample menu's last row is a group: the drawer expands it and each entry under it opens
     * its page (the account a guest's sign-in); in the tab-bar layout it is reached through "more".
     */
    @Test
    public void theSampleGroupsEntriesOpenTheirPagesFromTheDrawerAndFromMore() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.menuList.performItemClick(null, 5, 5);
            android.view.ViewGroup children = main.menuList.getAdapter().getView(5, null, main.menuList).findViewById(R.id.menuChildrenLy);
            assertEquals(3, children.getChildCount());

            children.getChildAt(0).performClick();
            assertEquals(CommonLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            Class<?>[] pages = {com.belrito.base.fragment.CommonPageFragment.class, com.belrito.base.fragment.CommonUrlFragment.class};
            // The web page shows the logo instead of a title.
            String[] titles = {"Shipping", null};
            for (int i = 0; i < pages.length; i++) {
                children.getChildAt(i + 1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
                assertEquals(titles[i], main.titleView.getVisibility() == android.view.View.VISIBLE
                        ? main.titleView.getText().toString() : null);
            }
        } finally {
            EventBus.getDefault().unregister(main);
        }

        server.data.getAsJsonObject("themeConfig").addProperty("layout", "TABBAR");
        com.belrito.theme1.activity.Theme1MainTabbarActivity tabs =
                Robolectric.buildActivity(com.belrito.theme1.activity.Theme1MainTabbarActivity.class, StartTest.start()).setup().get();
        try {
            tabs.tabbar.getChildAt(4).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((com.belrito.base.fragment.CommonMoreMenuFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container))
                    .recyclerView.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("More from us", tabs.titleView.getText().toString());
            // The group's three entries and the guest's sign-in row.
            assertEquals(4, ((com.belrito.base.fragment.CommonGroupMenuFragment) tabs.getSupportFragmentManager()
                    .findFragmentById(R.id.container)).adapter.getItemCount());
        } finally {
            EventBus.getDefault().unregister(tabs);
            server.stop();
        }
    }
}
