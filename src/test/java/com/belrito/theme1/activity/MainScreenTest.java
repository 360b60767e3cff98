/*
 * Drives the drawer main screen under Robolectric against a local BackendServer; a test may edit
 * the server's JSON data before the start intent is built. Each test opens the screen through
 * open(), which records it in main so that the @After step can unregister it from the EventBus.
 * The tests then click drawer rows, toolbar buttons and contact views, and read fragments, titles,
 * visibility, started intents and dialogs. Work that completes off the main thread is awaited by
 * bounded loops that sleep and idle the main looper. After each test the server stops and every
 * AppPlugin row is deleted from Realm, so a plugin one test adds does not reach the next.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.model.AppPlugin;
import app.network.ServiceHosts;
import backend.BackendServer;
import event.CartRefreshEvent;
import event.ShowBackEvent;
import io.realm.Realm;
import uievent.CartClickEvent;

/**
 * The drawer main screen as the start opens it with the stand-in store's configuration: its
 * drawer rows, contact row, title history, chooser results, launch extras and events.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Hosts are pointed at the server before any test builds its start intent, so changes a
        // test makes to server.data first are what the app receives.
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        // main is the screen opened last; choose() unregisters each screen it replaces, so only
        // this instance is still registered here.
        EventBus.getDefault().unregister(main);
        // The deletion runs inside one transaction, as Realm requires for writes.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppPlugin.class);
        realm.commitTransaction();
    }

    /**
     * Set by open(), and replaced on every call.
     */
    private Theme1MainActivity main;

    /** Opens the screen as the start does and lets its delayed first refresh run. */
    Theme1MainActivity open(Intent next) {
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        // Advancing the looper clock by 100 ms runs callbacks posted with a delay up to that; a
        // plain idle would run only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    @Test
    public void drawerRowsOpenTheirPagesAndBackRestoresTheTitle() throws Exception {
        open(StartTest.start());
        // At start the container holds the home showcase.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);

        // Clicks drawer position 1 with no view and id 1; in this configuration that row is the
        // Summer category.
        main.menuList.performItemClick(null, 1, 1);
        // Idling lets the fragment transaction the click queued commit before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        assertEquals("Summer", main.titleView.getText().toString());

        // A page pushed over it names itself; back returns to the row's page and title.
        main.replaceFragment(R.id.container, main, new CommonOrderFragment(), "orders", (short) 1);
        // The event carries the pushed page's title; the screen shows it and swaps the menu button
        // for back.
        EventBus.getDefault().post(new ShowBackEvent("My orders"));
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        assertEquals("My orders", main.titleView.getText().toString());
        // Back pops the pushed page and takes the title from the history, so the row's title
        // returns.
        main.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summer", main.titleView.getText().toString());
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
    }

    @Test
    public void backToAGroupPageShowsItsTitleAndADrawerRowAfterAPushedPageShowsTheMenuButton() throws Exception {
        // The appended group has sequence 4 and a child group holding one category. In this order
        // it takes drawer position 3, the row the chat has in the default data.
        server.data.getAsJsonObject("initialData").getAsJsonArray("menu").add(JsonParser.parseString(
                "{\"id\": \"m4\", \"title\": \"Brands\", \"type\": \"GROUP\", \"sequence\": 4, \"children\": [{\"id\": \"m41\","
                + " \"title\": \"Sports\", \"type\": \"GROUP\", \"sequence\": 1, \"children\": [{\"id\": \"m411\", \"title\": \"Nike\","
                + " \"type\": \"CATEGORY\", \"targetId\": \"gid://shopify/Collection/102\", \"sequence\": 1}]}]}"));
        open(StartTest.start());
        // The drawer's group row opens; its child group's page lists the group's entries.
        main.menuList.performItemClick(null, 3, 3);
        // getView builds a fresh row view from the adapter, which gives access to the children
        // layout without laying out the list.
        View brands = main.menuList.getAdapter().getView(3, null, main.menuList);
        ((ViewGroup) brands.findViewById(R.id.menuChildrenLy)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommonGroupMenuFragment group = (CommonGroupMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The child group's page is titled by that child.
        assertEquals("Sports", main.titleView.getText().toString());

        // The group page's first row is the category, which is pushed over the group page.
        group.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nike", main.titleView.getText().toString());
        main.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back restores the group page's title, and the title view stays shown rather than the
        // logo.
        assertEquals("Sports", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.titleView.getVisibility());

        // Again over the group page; a drawer row then makes a root page.
        ((CommonGroupMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.container))
                .recyclerView.getChildAt(0).performClick();
        // With a page pushed over the group page again, the back button is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        // A drawer row clears the stack: its page becomes a root page.
        main.menuList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summer", main.titleView.getText().toString());
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
        // The title history is emptied as well, so a later back has no stale title to restore.
        assertTrue(main.titleHistory.isEmpty());
    }

    @Test
    public void aDrawerRowOverAPageOnTheGroupedHomePageDropsTheHomePage() throws Exception {
        open(StartTest.start());
        // The home page's countdown section pushes its category over the home page.
        CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Child 1 of the home sections is the countdown section; its click pushes one back stack
        // entry.
        home.sectionsLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // The home page under it is dropped without being built again (its group pager's setup
        // runs later and would find no screen).
        main.menuList.performItemClick(null, 1, 1);
        // The 100 ms advance lets the delayed setup of the dropped home page come due, proving it
        // does not fail after the page is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row replaces the whole stack, leaving no entries.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        // The home fragment is either mid-removal or already detached, and its view has been
        // destroyed.
        assertTrue(home.isRemoving() || !home.isAdded());
        assertNull(home.getView());
    }

    /** The sample store has its chat on: the toolbar's button, the menu's entry and the contact row's message entry open it. */
    @Test
    public void theStoresChatOpensFromTheButtonTheMenuAndTheContactRow() throws Exception {
        open(StartTest.start());
        // Each of the three routes must start this same activity.
        String chat = com.belrito.base.activity.chat.MessageScreenActivity.class.getName();
        assertEquals(View.VISIBLE, main.chatButton.getVisibility());
        main.chatButton.performClick();
        // A click starts the chat directly; no idle is needed before reading the started intent.
        assertEquals(chat, shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // In the default data, drawer position 3 is the chat entry.
        main.menuList.performItemClick(null, 3, 3);
        assertEquals(chat, shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The secondary contact view is the chat's message entry in this store's data.
        TextView message = main.fastActionLayout.findViewById(R.id.secondarySocialTv);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        assertEquals(chat, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactRowShowsTheStoresChannelsAndATapStartsAnEmail() throws Exception {
        open(StartTest.start());
        TextView primary = main.fastActionLayout.findViewById(R.id.primarySocialTv);
        // The primary contact shows the store's e-mail address as its text.
        assertEquals("hello@demo-store.local", primary.getText().toString());

        primary.performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is carried as a mailto URI on ACTION_SENDTO.
        assertEquals("mailto:hello@demo-store.local", mail.getDataString());
    }

    @Test
    public void aPhoneContactIsCalledOnceTheCallIsConfirmedAndAllowed() throws Exception {
        // Replaces the secondary contact with a PHONE entry, so the contact row's second view
        // places a call.
        server.data.getAsJsonObject("initialData").getAsJsonObject("socialMedia").add("secondary",
                JsonParser.parseString("{\"value\": \"+15550100\", \"type\": \"PHONE\"}"));
        open(StartTest.start());
        main.fastActionLayout.findViewById(R.id.secondarySocialTv).performClick();
        // "Do you want to call ...?", then the number; each answered with its green button.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
        // The 600 ms advance lets the delayed show of the second dialog run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog number = ShadowDialog.getLatestDialog();
        assertEquals("+15550100", ((TextView) number.findViewById(R.id.alertMessageTv)).getText().toString());
        number.findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Confirming the number asks for the call permission with request code 203, and the result
        // below answers that same code.
        assertEquals(203, shadowOf(main).getLastRequestedPermission().requestCode);

        // The system's permission dialog answers "allow".
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric shows no system dialog, so the result is delivered to the activity directly.
        main.onRequestPermissionsResult(203, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the confirmed number as a tel URI.
        assertEquals("tel:+15550100", call.getDataString());
    }

    @Test
    public void launchWithAMenuIdOpensThatEntryAndTheCartEventOpensTheBasket() throws Exception {
        // The menuId extra m2 makes the screen open that entry instead of the home page.
        open(StartTest.start().putExtra("menuId", "m2"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        assertEquals("Summer", main.titleView.getText().toString());

        // The assertion follows the post with no idle, so the basket is started while the event is
        // being posted.
        EventBus.getDefault().post(new CartClickEvent());
        assertEquals(CommonBasketActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps the drawer's language and currency row, picks a row of the chooser's languages or
     * currencies and applies it; the app restarts and its main screen opens again.
     */
    void choose(boolean currency, int row) throws Exception {
        // The row's tap starts the chooser; the intent it started is kept so the result can be
        // matched to it.
        main.findViewById(R.id.currencyTv).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        CommonChooseLanguageAndCurrencyActivity chooser =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, asked).setup().get();
        if (currency) {
            // The chooser shows languages by default; this tab switches its list to currencies.
            chooser.findViewById(R.id.currencyTabTv).performClick();
        }
        // Without a measure and layout the RecyclerView has no child views, and getChildAt would
        // return null.
        chooser.recyclerView.measure(0, 0);
        chooser.recyclerView.layout(0, 0, 1080, 1920);
        chooser.recyclerView.getChildAt(row).performClick();
        chooser.findViewById(R.id.applyBtn).performClick();
        // Hands the chooser's result code and intent to main, as onActivityResult would receive
        // them.
        shadowOf(main).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Applying restarts the app: main starts the splash screen and finishes.
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The finished screen is unregistered here because open() replaces main and @After reaches
        // only the new one.
        EventBus.getDefault().unregister(main);
        open(StartTest.start());
    }

    @Test
    public void theChosenLanguageAndCurrencyAreWhatTheAppRestartsIn() throws Exception {
        open(StartTest.start());
        TextView row = main.findViewById(R.id.currencyTv);
        // The label shows the current language and currency followed by the change prompt.
        assertEquals("English, USD | Change", row.getText().toString());

        // Row 1 in each list is the second choice, French and EUR in this order.
        choose(false, 1);
        choose(true, 1);
        row = main.findViewById(R.id.currencyTv);
        assertEquals("Français, EUR | Change", row.getText().toString());

        // A product of the first row's list: the store is asked in the currency's market (the
        // list's rows come from the search provider, in the store's currency).
        main.menuList.performItemClick(null, 1, 1);
        Theme1CategoryFragment list = (Theme1CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits at most 300 rounds of 10 ms for the list's rows to arrive.
        for (int i = 0; i < 300 && list.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first row is built and bound by hand, which gives a clickable item view without
        // laying out the list.
        RecyclerView.ViewHolder first = list.adapter.onCreateViewHolder(list.recyclerView, 0);
        list.adapter.onBindViewHolder(first, 0);
        first.itemView.performClick();
        Theme1ProductDetailActivity page = Robolectric.buildActivity(Theme1ProductDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // A fixed 30 rounds with no early exit give the price request time to finish.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The price must come back in euros, the market of the chosen currency.
        assertEquals("\u20ac35.10", page.priceText.getText().toString());
        // Unregistered here because @After unregisters only main.
        EventBus.getDefault().unregister(page);
    }

    @Test
    public void withFrenchChosenTheMenuCategoriesAndTitleComeBackInFrench() throws Exception {
        // A group and a collection menu, each with a sub-menu entry.
        server.data.getAsJsonObject("initialData").getAsJsonArray("menu").add(JsonParser.parseString(
                "{\"id\": \"m4\", \"title\": \"Winter sale\", \"type\": \"GROUP\", \"sequence\": 4, \"children\": [{\"id\": \"m41\","
                + " \"title\": \"Outerwear\", \"type\": \"CATEGORY\", \"targetId\": \"gid://shopify/Collection/202\", \"sequence\": 1}]}"));
        // Adds a COLLECTION_TYPE3 menu at sequence 5 whose child points at the same collection as
        // the group's child, so both sub-menu labels can be checked against one translated name.
        server.data.getAsJsonObject("initialData").getAsJsonArray("menu").add(JsonParser.parseString(
                "{\"id\": \"m8\", \"title\": \"New in\", \"type\": \"COLLECTION_TYPE3\", \"sequence\": 5, \"children\": [{\"id\": \"m81\","
                + " \"title\": \"Outerwear\", \"targetId\": \"gid://shopify/Collection/202\", \"sequence\": 1}]}"));
        open(StartTest.start());
        // The same steps as choose(false, 1), written inline: the languages list is found by its
        // id and only row 1 is applied.
        main.findViewById(R.id.currencyTv).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        CommonChooseLanguageAndCurrencyActivity chooser =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, choose).setup().get();
        androidx.recyclerview.widget.RecyclerView languages = chooser.findViewById(R.id.recyclerView);
        languages.measure(0, 0);
        languages.layout(0, 0, 1080, 1920);
        languages.getChildAt(1).performClick();
        chooser.findViewById(R.id.applyBtn).performClick();
        shadowOf(main).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().unregister(main);

        // The restarted app, in French (the sample store translates through Weglot).
        open(StartTest.start());
        // After the restart, the first menu entry's title arrives translated.
        assertEquals("Accueil", ((app.model.MenuItem) main.menuItems.get(0)).getTitle());
        // The category stored in Realm under the summer handle also carries the translated name.
        assertEquals("Été", Realm.getDefaultInstance().where(app.model.Category.class)
                .equalTo("handle", "summer").findFirst().getName());
        main.menuList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Été", main.titleView.getText().toString());

        // The group's sub-menu row in the drawer, and the collection menu's on its page.
        main.menuList.performItemClick(null, 3, 3);
        View group = main.menuList.getAdapter().getView(3, null, main.menuList);
        assertEquals("Vestes", ((TextView) ((ViewGroup) group.findViewById(R.id.menuChildrenLy)).getChildAt(0)).getText().toString());
        // Position 4 is the collection menu, which opens its own page in the container.
        main.menuList.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        com.belrito.base.fragment.AllCollectionType3Fragment page =
                (com.belrito.base.fragment.AllCollectionType3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits at most 500 rounds of 10 ms for the page's adapter to hold at least one row.
        for (int i = 0; i < 500 && page.recyclerView.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exact 1080 by 1920 specs give the list real bounds, so its children exist to click.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        page.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page pushed from the collection row is titled with the translated name.
        assertEquals("Vestes", main.titleView.getText().toString());
    }

    @Test
    public void aCurrencyFromTheCurrencyPluginRefreshesInPlace() throws Exception {
        // The currency plugin's own choice: the store's multi-currency, which takes precedence, is off.
        server.data.getAsJsonObject("initialData").getAsJsonObject("config").addProperty("multiCurrencyEnabled", false);
        // Adds the currency plugin's entry to the start data.
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(
                com.google.gson.JsonParser.parseString("{\"key\": \"shopneymc\", \"code\": \"SHOPNEYMC\"}"));
        // The start intent is built before the plugin's selected code is stored.
        Intent next = StartTest.start();
        AppPlugin.setSelectedCurrencyCode("USD");
        open(next);
        TextView label = main.findViewById(R.id.currencyTv);
        // The label contains the code the plugin has stored.
        assertTrue(label.getText().toString().contains("USD"));

        // The chooser keeps the new currency and says so.
        AppPlugin.setSelectedCurrencyCode("EUR");
        // Request 900 carries the plugin's chosen code in its extra. A loading dialog shows while
        // the screen refreshes.
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("shopneyMCSelectedCurrencyCode", "EUR"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Waits at most 300 rounds, each one sleeping 10 ms and advancing the looper by 100 ms,
        // until the dialog is dismissed.
        for (int i = 0; i < 300 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(loading.isShowing());
        assertTrue(label.getText().toString().contains("EUR"));
        // No activity is started and the screen keeps running, unlike the restart that choose()
        // checks.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSignInShowsLogOutOnTheNextMenuReloadAndLogOutTakesItAway() throws Exception {
        open(StartTest.start());
        // Sets the signed-in flag directly. The CartRefreshEvent that follows is what reloads the
        // menu.
        BelritoApplication.instance.loggedIn = true;
        EventBus.getDefault().post(new CartRefreshEvent());
        // Signed in, the drawer has 7 rows, the last of which (position 6) is Log out.
        assertEquals(7, main.menuList.getAdapter().getCount());

        // Clicking Log out clears the flag at once, and the reloaded drawer drops back to 6 rows.
        main.menuList.performItemClick(null, 6, 6);
        assertFalse(BelritoApplication.instance.loggedIn);
        assertEquals(6, main.menuList.getAdapter().getCount());
    }
}
