package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppUtils;
import app.model.AppPlugin;
import app.network.ServiceHosts;
import backend.BackendServer;
import event.CartRefreshEvent;
import io.realm.Realm;
import shop.StorefrontStore;

/**
 * The tab-bar main screen with more entries than tabs: the last tab is "more", whose page lists
 * the rest; a group there lists its entries, and back returns page by page, while an entry with
 * a screen of its own leaves it as it was; a sign-in or out there keeps "more", as does a sign-in
 * the screen applies when it comes back; a sign-out or deletion on the profile drops "Log out"
 * (here and in the drawer). A currency from the currency plugin refreshes the screen
 * in place.
 */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        server.data.getAsJsonObject("themeConfig").addProperty("layout", "TABBAR");
        JsonArray menu = server.data.getAsJsonObject("initialData").getAsJsonArray("menu");
        menu.add(JsonParser.parseString("{\"id\": \"m5\", \"title\": \"Brands\", \"type\": \"GROUP\", \"sequence\": 5,"
                + " \"children\": [{\"id\": \"m51\", \"title\": \"Nike\", \"type\": \"CATEGORY\", \"targetId\": \"gid://shopify/Collection/102\", \"sequence\": 1}]}"));
        menu.add(JsonParser.parseString("{\"id\": \"m4\", \"title\": \"About us\", \"type\": \"PAGE\", \"targetId\": \"about\", \"sequence\": 4}"));
    }

    private Theme1MainTabbarActivity main;

    @After
    public void stopBackend() {
        server.stop();
        EventBus.getDefault().unregister(main);
        AppUtils.logoutCustomer();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppPlugin.class);
        realm.commitTransaction();
    }

    Fragment page(androidx.fragment.app.FragmentActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void moreTabListsTheRestAndAGroupThereListsItsEntries() throws Exception {
        main = Robolectric.buildActivity(Theme1MainTabbarActivity.class, StartTest.start()).setup().get();
        assertEquals(5, main.tabbar.getChildCount());

        // From another tab: "more" takes its own title.
        main.tabbar.getChildAt(1).performClick();
        main.tabbar.getChildAt(4).performClick();
        CommonMoreMenuFragment more = (CommonMoreMenuFragment) page(main);
        assertEquals("moreMenuId", main.tabbar.selectedMenuId);
        assertEquals("More", main.titleView.getText().toString());
        // The three entries after the tabs (the group, the store's chat, the search) and the guest's sign-in row.
        assertEquals(4, more.adapter.getItemCount());

        more.recyclerView.getChildAt(0).performClick();
        CommonGroupMenuFragment group = (CommonGroupMenuFragment) page(main);
        assertEquals(2, group.adapter.getItemCount());
        assertEquals("Brands", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        group.recyclerView.getChildAt(0).performClick();
        main.onBackPressed();
        assertEquals("Brands", main.titleView.getText().toString());

        main.onBackPressed();
        assertTrue(page(main) instanceof CommonMoreMenuFragment);
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertEquals("More", main.titleView.getText().toString());
        // "more" shows the logo again, as it did before the pages were pushed.
        assertEquals(View.GONE, main.titleView.getVisibility());
        assertEquals(View.VISIBLE, main.logoView.getVisibility());
    }

    @Test
    public void aScreenOfItsOwnFromMoreLeavesMoreAsItWas() throws Exception {
        main = Robolectric.buildActivity(Theme1MainTabbarActivity.class, StartTest.start()).setup().get();
        main.tabbar.getChildAt(4).performClick();
        CommonMoreMenuFragment more = (CommonMoreMenuFragment) page(main);

        // The chat opens its own screen: no title, back button or title to come back to.
        more.recyclerView.getChildAt(1).performClick();
        assertEquals(MessageScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertEquals(View.GONE, main.titleView.getVisibility());
        assertTrue(main.titleHistory.isEmpty());
    }

    @Test
    public void signingInAndOutFromMoreKeepsMoreWithTheSessionsEntries() throws Exception {
        StorefrontStore.reset();
        main = Robolectric.buildActivity(Theme1MainTabbarActivity.class, StartTest.start()).setup().get();
        main.tabbar.getChildAt(4).performClick();
        CommonMoreMenuFragment more = (CommonMoreMenuFragment) page(main);
        more.recyclerView.getChildAt(3).findViewById(R.id.loginTv).performClick();
        signIn(shadowOf(main).getNextStartedActivity());
        assertEquals("ada@example.com", BelritoApplication.instance.preferences.getString("email", null));

        // The signed-in menu: "more" is still the fifth tab and lists the rest with "Log out".
        assertEquals(5, main.tabbar.getChildCount());
        main.tabbar.getChildAt(4).performClick();
        more = (CommonMoreMenuFragment) page(main);
        assertEquals(4, more.adapter.getItemCount());
        assertEquals("Log out", ((TextView) more.recyclerView.getChildAt(3)).getText().toString());

        more.recyclerView.getChildAt(3).performClick();
        assertFalse(BelritoApplication.instance.loggedIn);
        // The chats and forms that read the signed-in e-mail no longer find it.
        assertNull(BelritoApplication.instance.preferences.getString("email", null));
        assertTrue(page(main) instanceof CommonShowcaseFragment);
        assertEquals(View.GONE, main.backButton.getVisibility());
        main.tabbar.getChildAt(4).performClick();
        // The three entries and the guest's sign-in row again.
        assertEquals(4, ((CommonMoreMenuFragment) page(main)).adapter.getItemCount());
    }

    /**
     * Signing out on the profile (drawer) or deleting the account there (tab bar) leaves the
     * signed-out menu on the main screen at once, without "Log out".
     */
    @Test
    public void signingOutOrDeletingTheAccountOnTheProfileDropsLogOutFromTheMenus() throws Exception {
        com.belrito.base.activity.CheckoutFlowTest.storeWiped();
        StorefrontStore.reset();
        server.data.getAsJsonObject("initialData").getAsJsonArray("menu").add(JsonParser.parseString(
                "{\"id\": \"m6\", \"title\": \"My account\", \"type\": \"MY_ACCOUNT\", \"sequence\": 6}"));
        Theme1MainActivity drawer = com.belrito.base.MenuNavigationTest.signIn(Theme1MainActivity.class, "My account",
                com.belrito.base.fragment.CommonProfileFragment.class, screen -> screen.menuList.performItemClick(null, 5, 5));
        page(drawer).getView().findViewById(R.id.logoutRow).performClick();
        android.widget.ListAdapter rows = drawer.menuList.getAdapter();
        assertNotEquals("Log out", ((TextView) rows.getView(rows.getCount() - 1, null, drawer.menuList)
                .findViewById(R.id.menuTitleTv)).getText().toString());
        EventBus.getDefault().unregister(drawer);

        main = com.belrito.base.MenuNavigationTest.signIn(Theme1MainTabbarActivity.class, "My account",
                com.belrito.base.fragment.CommonProfileFragment.class, screen -> {
                    screen.tabbar.getChildAt(4).performClick();
                    ((CommonMoreMenuFragment) page(screen)).recyclerView.getChildAt(1).performClick();
                });
        page(main).getView().findViewById(R.id.deleteAccountRow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < 300 && BelritoApplication.instance.loggedIn; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.tabbar.getChildAt(4).performClick();
        // The group, the account, the chat, the search and the guest's sign-in row: no "Log out".
        assertEquals(5, ((CommonMoreMenuFragment) page(main)).adapter.getItemCount());
    }

    /**
     * Signing in from a group's sign-in row on "more", with the main screen stopped under the
     * login: back on it, the first tab's page shows under its title without a back button, and
     * "more" is still the fifth tab and lists the rest with "Log out".
     */
    @Test
    public void aSignInFromAGroupShowsTheFirstTabWhenTheMainScreenComesBack() throws Exception {
        StorefrontStore.reset();
        main = com.belrito.base.MenuNavigationTest.signIn(Theme1MainTabbarActivity.class, "Home", CommonShowcaseFragment.class, screen -> {
            screen.tabbar.getChildAt(4).performClick();
            ((CommonMoreMenuFragment) page(screen)).recyclerView.getChildAt(0).performClick();
            ((CommonGroupMenuFragment) page(screen)).recyclerView.getChildAt(1).findViewById(R.id.loginTv).performClick();
        });
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertTrue(main.tabbar.getChildAt(0).isSelected());

        assertEquals(5, main.tabbar.getChildCount());
        assertEquals("More", ((TextView) main.tabbar.getChildAt(4)).getText().toString());
        main.tabbar.getChildAt(4).performClick();
        CommonMoreMenuFragment more = (CommonMoreMenuFragment) page(main);
        // The group, the chat, the search and "Log out".
        assertEquals(4, more.adapter.getItemCount());
        assertEquals("Log out", ((TextView) more.recyclerView.getChildAt(3)).getText().toString());
    }

    /** Signs Ada in on the login the intent opens. */
    public static void signIn(Intent loginIntent) {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.emailEt)).setText("ada@example.com");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aGroupTabListsItsEntriesStaysSelectedAndBackShowsItsTitle() throws Exception {
        // The group gets a tab of its own (before the page).
        JsonArray menu = server.data.getAsJsonObject("initialData").getAsJsonArray("menu");
        for (com.google.gson.JsonElement entry : menu) {
            String id = entry.getAsJsonObject().get("id").getAsString();
            if (id.equals("m4") || id.equals("m5")) {
                entry.getAsJsonObject().addProperty("sequence", id.equals("m4") ? 5 : 4);
            }
        }
        main = Robolectric.buildActivity(Theme1MainTabbarActivity.class, StartTest.start()).setup().get();
        assertTrue(main.tabbar.getChildAt(0).isSelected());

        main.tabbar.getChildAt(3).performClick();
        CommonGroupMenuFragment group = (CommonGroupMenuFragment) page(main);
        // Nike and the guest's sign-in row.
        assertEquals(2, group.adapter.getItemCount());
        assertTrue(main.tabbar.getChildAt(3).isSelected());

        group.recyclerView.getChildAt(0).performClick();
        assertEquals("Nike", main.titleView.getText().toString());
        main.onBackPressed();
        assertTrue(page(main) instanceof CommonGroupMenuFragment);
        assertEquals("Brands", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.titleView.getVisibility());

        // A cart change (an order placed) keeps the tab and its page.
        EventBus.getDefault().post(new CartRefreshEvent());
        assertTrue(page(main) instanceof CommonGroupMenuFragment);
        assertTrue(main.tabbar.getChildAt(3).isSelected());
    }

    @Test
    public void aCurrencyFromTheCurrencyPluginRefreshesInPlace() throws Exception {
        // The currency plugin's own choice: the store's multi-currency, which takes precedence, is off.
        server.data.getAsJsonObject("initialData").getAsJsonObject("config").addProperty("multiCurrencyEnabled", false);
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(
                com.google.gson.JsonParser.parseString("{\"key\": \"shopneymc\", \"code\": \"SHOPNEYMC\"}"));
        Intent next = StartTest.start();
        main = Robolectric.buildActivity(Theme1MainTabbarActivity.class, next).setup().get();

        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("shopneyMCSelectedCurrencyCode", "EUR"));
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 300 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(page(main) instanceof CommonShowcaseFragment);
    }
}
