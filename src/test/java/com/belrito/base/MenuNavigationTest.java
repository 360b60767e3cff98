package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.model.CustomMenu;
import app.model.MenuItem;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;
import shop.StorefrontStore;

/**
 * The orders entry of the menu goes through the order navigation: a guest signs in and is back
 * on the orders page, a signed-in customer gets the orders page as the root page. The sample
 * menu's group opens each of its entries.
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

    @Test
    public void aGuestSignsInFromTheOrdersRowAndIsBackOnTheOrdersPage() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        StorefrontStore.reset();
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.menuList.performItemClick(null, 2, 2);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(CommonLoginActivity.class.getName(), next.getComponent().getClassName());

            CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.emailEt)).setText("ada@example.com");
            ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
            login.findViewById(R.id.loginBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(login.isFinishing());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
            // The drawer shows the signed-in menu at once: "Log out" last.
            android.widget.ListAdapter rows = main.menuList.getAdapter();
            assertEquals("Log out", ((android.widget.TextView) rows.getView(rows.getCount() - 1, null, main.menuList)
                    .findViewById(R.id.menuTitleTv)).getText().toString());

            // Signed in, the row opens the orders page as the root page.
            main.menuList.performItemClick(null, 2, 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
            assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
        }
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
