/*
 * Drives the account screens (login, sign-up, forgotten password, profile, orders, address book,
 * loyalty page and account deletion) in Robolectric by clicking views by id and handing each
 * started intent to the next built activity. Tests that need the app's start run a BackendServer,
 * point ServiceHosts at it and sign in through MenuNavigationTest helpers; the others build a
 * screen directly and rely on the StorefrontStore state that signedOut resets before each test.
 * Tests that add plugins to the server's initial data delete AppPlugin rows from Realm afterwards.
 * Each main activity is unregistered from EventBus in finally so it gets no events from later
 * tests.
 */
package com.belrito.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.MenuNavigationTest;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppUtils;
import analytics.RealmHelper;
import app.model.AppPlugin;
import app.model.Customer;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.swagger.client.ApiClient;
import io.realm.Realm;
import shop.BasketModels;
import shop.StorefrontStore;

/** The account screens as a customer uses them, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Runs before every test: a reset store, no signed-in customer and one AppSettings row in
     * Realm.
     */
    @Before
    public void signedOut() {
        StorefrontStore.reset();
        AppUtils.logoutCustomer();
        // The app's settings, as the start screen stores them (the login's analytics read them),
        // for the cases that open the login without the start.
        Realm realm = Realm.getDefaultInstance();
        // Realm writes need an open transaction; copyToRealmOrUpdate replaces any row with the
        // same primary key, so repeated runs keep a single settings row.
        realm.beginTransaction();
        model.AppSettings settings = new model.AppSettings();
        settings.id = "app";
        realm.copyToRealmOrUpdate(settings);
        realm.commitTransaction();
    }

    /**
     * Sets the text directly, without a looper idle; callers tap a button afterwards, and the id
     * must name an EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        // Drains the main looper after the click so the work it posts, such as dialogs and started
        // intents, is visible to the next assertion.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String shownMessage() {
        // Only the newest dialog counts: null when there is none or it is hidden, otherwise the
        // text of its alertMessageTv view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.alertMessageTv)).getText().toString();
    }

    /** Taps the dialog's OK, whose action runs once the dialog is gone (500 ms later). */
    static void tapDialogOk() {
        // Expects a dialog to exist; the 500 ms idle lets the button's delayed action run before
        // the caller checks the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static CommonLoginActivity login(String email, String password) {
        // A fresh login screen with no intent extras; the caller inspects the returned activity
        // for isFinishing, result codes or the shown message.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        type(login, R.id.emailEt, email);
        type(login, R.id.passwordEt, password);
        tap(login, R.id.loginBtn);
        return login;
    }

    static CommonProfileFragment openProfile() {
        // A bare BelritoBaseActivity hosts the profile fragment in android.R.id.content, outside
        // any main screen.
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonProfileFragment profile = new CommonProfileFragment();
        host.replaceFragment(android.R.id.content, host, profile, "profile", null);
        // Idling lets the fragment transaction commit and the fragment build its view, so getView
        // is not null for the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /**
     * From the start: the account entry's login opens the sign-up, which goes back to it with
     * RESULT_OK; the new customer signs in there and the profile shows their name.
     */
    @Test
    public void signUpThenLoginThenTheProfileShowsTheName() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // The controller is kept so the main screen can be paused and stopped while the login is
        // in front, then restarted like a real return.
        ActivityController<Theme1MainActivity> screen = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup();
        Theme1MainActivity main = screen.get();
        try {
            // Lets the start's delayed work run for 100 ms before the drawer is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            openAccountRow(main);
            screen.pause().stop();
            CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            tap(login, R.id.signUpBtn);
            // The sign-up is started for a result; this intent is passed back with that result at
            // the receiveResult step.
            Intent signUpIntent = shadowOf(login).getNextStartedActivityForResult().intent;
            CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class, signUpIntent).setup().get();
            type(signUp, R.id.firstNameEt, "Grace");
            type(signUp, R.id.lastNameEt, "Hopper");
            type(signUp, R.id.emailEt, "grace@example.com");
            type(signUp, R.id.passwordEt, "cobol59");
            tap(signUp, R.id.signUpBtn);
            assertTrue(signUp.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

            // Delivers the sign-up's result code and intent to the login as its activity result,
            // the way returning from the sign-up would.
            shadowOf(login).receiveResult(signUpIntent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
            type(login, R.id.emailEt, "grace@example.com");
            type(login, R.id.passwordEt, "cobol59");
            tap(login, R.id.loginBtn);
            assertTrue(login.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertTrue(BelritoApplication.instance.loggedIn);

            // Restarting and resuming the main screen makes it show the profile for the now
            // signed-in customer.
            screen.restart().resume();
            CommonProfileFragment profile = profileOn(main);
            assertEquals("Grace Hopper", profile.nameText.getText().toString());
            assertEquals("grace@example.com", profile.emailText.getText().toString());
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
        }
    }

    @Test
    public void aTakenEmailKeepsTheSignUpOpenWithTheStoresReason() {
        // No backend and no start here: the email typed is one the store already has, so the store
        // refuses the sign-up.
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        type(signUp, R.id.emailEt, "ada@example.com");
        type(signUp, R.id.passwordEt, "another1");
        tap(signUp, R.id.signUpBtn);

        // On refusal the sign-up stays open with its button enabled again, and the dialog shows
        // the store's own reason text.
        assertFalse(signUp.isFinishing());
        assertTrue(signUp.signUpButton.isEnabled());
        assertEquals("Email has already been taken", shownMessage());
    }

    @Test
    public void signUpListsTheStoresPoliciesAsLinks() throws Exception {
        // From the start (which stores the store's policies): "My orders" asks a guest to log in,
        // whose sign-up button opens the sign-up.
        BackendServer server = BackendServer.start();
        // Declared outside the try so the screen built while the server runs can be used after the
        // server is stopped.
        Theme1MainActivity main;
        try {
            ServiceHosts.pointAt(server.url());
            main = Robolectric.buildActivity(Theme1MainActivity.class, com.belrito.StartTest.start()).setup().get();
        } finally {
            // Stopped as soon as the start has run: the policies shown later come from what the
            // start stored, not from new requests.
            server.stop();
        }
        // Position 2 of the drawer is the orders entry, which sends a guest to the login.
        main.menuList.performItemClick(null, 2, 2);
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The main screen plays no further part, so it is unregistered here rather than at the
        // end.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        tap(login, R.id.signUpBtn);
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView policies = signUp.policyRecyclerView;
        // Measure and layout make the RecyclerView create its child views; without them
        // getChildCount is 0.
        policies.measure(0, 0);
        policies.layout(0, 0, 1080, 200);
        StringBuilder sentence = new StringBuilder();
        // Joins the text of every child; the clicked child 2 opens the terms URL, so the policy
        // links and the words joining them are separate children.
        for (int i = 0; i < policies.getChildCount(); i++) {
            sentence.append(((TextView) policies.getChildAt(i)).getText());
        }
        assertEquals("Privacy policy and Terms of service", sentence.toString());

        policies.getChildAt(2).performClick();
        Intent opened = shadowOf(signUp).getNextStartedActivity();
        assertEquals(CommonShowcaseUrlActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://demo-store.local/policies/terms-of-service", opened.getStringExtra("url"));
    }

    /** From the start, whose store has Google Analytics on: the login from the menu is reported to it. */
    @Test
    public void aLoginIsReportedToTheSwitchedOnAnalytics() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // Adding a plugin with key "ga" to the initial data before the start reads it turns
        // analytics on for this run.
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(JsonParser.parseString(
                "{\"key\": \"ga\", \"code\": \"GA\"}"));
        List<FirebaseAnalytics.Logged> events = FirebaseAnalytics.getInstance(BelritoApplication.instance).events;
        // Cleared so the search below sees only events this test causes.
        events.clear();
        Theme1MainActivity main = signedInOnTheProfile(server);
        try {
            FirebaseAnalytics.Logged logged = null;
            for (FirebaseAnalytics.Logged event : events) {
                // Keeps the last event named "login"; if none was logged, logged stays null.
                logged = "login".equals(event.name) ? event : logged;
            }
            assertEquals("ANDROID", logged.params.getString("method"));
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
            // Removes the plugin rows the start wrote so analytics are off again for later tests.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.delete(AppPlugin.class);
            realm.commitTransaction();
        }
    }

    @Test
    public void aWrongPasswordOrAnEmptyEmailShowsTheMessage() {
        // The store refuses the wrong password: the login stays open, shows the store's message
        // and leaves loggedIn false.
        CommonLoginActivity login = login("ada@example.com", "wrong");
        assertFalse(login.isFinishing());
        assertEquals("Unidentified customer", shownMessage());
        assertFalse(BelritoApplication.instance.loggedIn);

        login = login("", "secret1");
        // An empty email gets the app's own string resource as the message instead of a reply from
        // the store.
        assertEquals(login.getString(R.string.login_alert_message_empty_email), shownMessage());
    }

    @Test
    public void logoutClearsTheCustomer() {
        login("ada@example.com", "secret1");
        CommonProfileFragment profile = openProfile();
        assertEquals("Ada Lovelace", profile.nameText.getText().toString());

        // The logout row works on the fragment already shown; no screen is reopened before the
        // checks.
        profile.getView().findViewById(R.id.logoutRow).performClick();

        // Logout removes the Customer row from Realm, clears loggedIn and the "shopifyToken"
        // preference, and blanks the name on the page.
        assertNull(Realm.getDefaultInstance().where(Customer.class).findFirst());
        assertFalse(BelritoApplication.instance.loggedIn);
        assertNull(BelritoApplication.instance.preferences.getString("shopifyToken", null));
        assertEquals("", profile.nameText.getText().toString());
    }

    /**
     * From the start, whose store has the backend's account deletion on. With its notice closed by
     * back, the guest on the profile signs in from the rewards row with the drawer stopped: back on
     * it, the first row's page shows under its title and highlight.
     */
    @Test
    public void deletingTheAccountAsksThenForgetsTheCustomer() throws Exception {
        // Only what the start stores (no configuration an earlier test left).
        com.belrito.base.activity.CheckoutFlowTest.storeWiped();
        // The loyalty plugin is added before the start so the profile's rewards row has a page to
        // open later.
        BackendServer server = BackendServer.start();
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(JsonParser.parseString(
                "{\"key\": \"loyaltylion\", \"code\": \"loyalty\", \"settings\": {\"url\": \"https://demo-store.local/pages/rewards\"}}"));
        Theme1MainActivity main = null;
        try {
            ServiceHosts.pointAt(server.url());
            BelritoApplication.instance.apiClient = new ApiClient();
            main = signedInOnTheProfile(server);
            CommonProfileFragment profile = profileOn(main);

            // The delete row first shows a warning; its OK sends the request, and the wait lasts
            // until the next message appears, since the warning is gone by then.
            profile.getView().findViewById(R.id.deleteAccountRow).performClick();
            assertEquals(profile.getString(R.string.chat_alert_message_warning_account_deletion), shownMessage());
            tapDialogOk();
            PreviewScanTest.await(() -> shownMessage() != null);

            // After success the customer is removed from Realm and loggedIn is false, so the
            // following loyalty click is made as a guest.
            assertEquals(profile.getString(R.string.account_deletion_alert_message_success), shownMessage());
            assertNull(Realm.getDefaultInstance().where(Customer.class).findFirst());
            assertFalse(BelritoApplication.instance.loggedIn);

            // Back closes the success notice without its OK action.
            ShadowDialog.getLatestDialog().onBackPressed();
            profile.getView().findViewById(R.id.loyaltyRow).performClick();
            // The drawer screen from the sign-in helper is paused and stopped while the loyalty
            // screen and its login are in front.
            ActivityController<?> drawer = MenuNavigationTest.signedInScreen.pause().stop();
            CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // The loyalty screen, with no customer, starts the login for a result; that intent is
            // used to sign in again.
            com.belrito.theme1.activity.TabScreenTest.signIn(shadowOf(loyalty).getNextStartedActivityForResult().intent);
            // Back on the drawer, the container holds the showcase fragment for the first row,
            // with title "Home" and row "m1" highlighted.
            drawer.restart().resume();
            assertEquals(com.belrito.base.fragment.CommonShowcaseFragment.class,
                    main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertEquals("Home", main.titleView.getText().toString());
            assertEquals("m1", main.menuAdapter.selectedRowId);
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.delete(AppPlugin.class);
            realm.commitTransaction();
        }
    }

    /** From the start, with the store's account deletion off. */
    @Test
    public void withoutTheBackendsDeletionTheRequestGoesToTheMessageScreen() throws Exception {
        // Only what the start stores (no configuration an earlier test left).
        com.belrito.base.activity.CheckoutFlowTest.storeWiped();
        BackendServer server = BackendServer.start();
        Theme1MainActivity main = null;
        try {
            ServiceHosts.pointAt(server.url());
            // Switching accountDeletionEnabled off in the config before the start makes the delete
            // row take the other path.
            server.data.getAsJsonObject("initialData").getAsJsonObject("config").addProperty("accountDeletionEnabled", false);
            main = signedInOnTheProfile(server);
            CommonProfileFragment profile = profileOn(main);

            profile.getView().findViewById(R.id.deleteAccountRow).performClick();

            // Without the backend's deletion the row opens MessageScreenActivity with type
            // "account_delation", and the customer stays stored in Realm.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageScreenActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("account_delation", opened.getStringExtra("type"));
            assertNotNull(Realm.getDefaultInstance().where(Customer.class).findFirst());
        } finally {
            server.stop();
            org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        }
    }

    @Test
    public void editingTheProfileChangesTheNameInTheStoreAndOnThePage() {
        login("ada@example.com", "secret1");
        CommonProfileFragment profile = openProfile();
        // The details row starts CommonProfileDetailActivity from the profile's host; idling lets
        // the form fill with the stored first name.
        profile.getView().findViewById(R.id.detailsRow).performClick();
        CommonProfileDetailActivity details = Robolectric.buildActivity(CommonProfileDetailActivity.class,
                shadowOf(profile.requireActivity()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ada", ((EditText) details.findViewById(R.id.firstNameEt)).getText().toString());

        type(details, R.id.firstNameEt, "Augusta Ada");
        tap(details, R.id.saveBtn);

        assertEquals(details.getString(R.string.my_profile_alert_message_profile_success), shownMessage());
        // onResume is called by hand because the host is never paused, and the fragment refreshes
        // its name text there.
        profile.onResume();
        assertEquals("Augusta Ada Lovelace", profile.nameText.getText().toString());
        // The store keeps the change: the next login reads it back.
        AppUtils.logoutCustomer();
        login("ada@example.com", "secret1");
        assertEquals("Augusta Ada", CommonProfileFragment.storedCustomer().fe());
    }

    /** From the start, signed in on the profile: its default address, and the address book's row opens to edit. */
    @Test
    public void theProfileShowsTheDefaultAddressAndAnAddressOpensToEdit() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        Theme1MainActivity main = signedInOnTheProfile(server);
        try {
            // The profile's default address line joins address, city and country with commas.
            assertEquals("12 Analytical Row, Springfield, United States", profileOn(main).defaultAddressText.getText().toString());
            CommonChooseAdressActivity addresses = addressBook(main).get();
            // The book is opened with "from" set to "MY_ACCOUNT"; the rows call also lays the list
            // out so its children can be clicked.
            assertEquals("MY_ACCOUNT", addresses.getIntent().getStringExtra("from"));
            assertEquals(2, rows(addresses).size());
            // Child 1 is the second address; clicking it opens the address form in "addressEdit"
            // mode, marked fromAccount, with that address passed serialized.
            addresses.addressRecyclerView.getChildAt(1).performClick();

            Intent edit = shadowOf(addresses).getNextStartedActivity();
            assertEquals(CommonCheckoutActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals("addressEdit", edit.getStringExtra("from"));
            assertTrue(edit.getBooleanExtra("fromAccount", false));
            assertEquals("1 Engine Lane", ((BasketModels.AddressInput) edit.getSerializableExtra("address")).getAddress1());
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
        }
    }

    @Test
    public void theOrderListShowsTheCustomersOrdersAndAnOrdersDetail() {
        login("ada@example.com", "secret1");
        CommonProfileFragment profile = openProfile();
        profile.getView().findViewById(R.id.ordersRow).performClick();
        Intent opened = shadowOf(profile.requireActivity()).getNextStartedActivity();
        CommonProfileDetailActivity orders = Robolectric.buildActivity(CommonProfileDetailActivity.class, opened)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The list gets a full-screen layout so its rows exist as children before they are read.
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("#1001", ((TextView) row.findViewById(R.id.orderNameTv)).getText().toString());
        assertEquals("30.00 USD", ((TextView) row.findViewById(R.id.orderTotalTv)).getText().toString());

        row.performClick();
        CommonOrderDetailActivity detail = Robolectric.buildActivity(CommonOrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#1001", detail.nameText.getText().toString());
        // The order's status shows as its financial and fulfilment states joined by a middle dot.
        assertEquals("PAID · FULFILLED", detail.statusText.getText().toString());
        assertEquals(1, detail.recyclerView.getAdapter().getItemCount());
        assertEquals("5.00 USD", detail.shippingText.getText().toString());

        // The track button opens CommonOrderTrackInfoActivity with the order's tracking URL as an
        // extra.
        detail.trackButton.performClick();
        Intent tracking = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonOrderTrackInfoActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("https://shop.localhost/orders/1001", tracking.getStringExtra("trackingUrl"));
    }

    /**
     * From the start, signed in from the orders entry: an order's line opens its product, read
     * from the store under a progress dialog, on the product page.
     */
    @Test
    public void anOrdersLineOpensItsProduct() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // Signs in from drawer position 2, the orders entry; the helper returns the main screen
        // with CommonOrderFragment shown.
        Theme1MainActivity main = MenuNavigationTest.signIn(Theme1MainActivity.class, "My orders", CommonOrderFragment.class,
                drawer -> drawer.menuList.performItemClick(null, 2, 2));
        try {
            RecyclerView orders = ((CommonOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView;
            // Layout without measure is enough here to create the order rows before the first is
            // clicked.
            orders.layout(0, 0, 1080, 1920);
            orders.getChildAt(0).performClick();
            CommonOrderDetailActivity detail = Robolectric.buildActivity(CommonOrderDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            detail.recyclerView.layout(0, 0, 1080, 1920);
            // Clicking an order line shows a progress dialog while the product is read; the wait
            // ends when the dialog hides, and only then is the product page started.
            detail.recyclerView.getChildAt(0).performClick();
            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(waiting.isShowing());
            PreviewScanTest.await(() -> !waiting.isShowing());
            assertFalse(waiting.isShowing());

            Theme1ProductDetailActivity product = Robolectric.buildActivity(Theme1ProductDetailActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            assertEquals("gid://shopify/Product/103", product.getIntent().getStringExtra("productId"));
            assertEquals("Wool Scarf", product.titleText.getText().toString());
            // The product page registers with EventBus too, so it is unregistered as well as the
            // main screen.
            EventBus.getDefault().unregister(product);
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
        }
    }

    @Test
    public void ordersTheStoreRefusesShowTheAppsMessage() {
        // Stores a token the store refuses; opening the detail screen with "from" set to "order"
        // then loads orders with it and gets a refusal.
        RealmHelper.updateSettingsDate(Realm.getDefaultInstance(), "expired-token", null);
        Intent open = new Intent().putExtra("from", "order");
        Robolectric.buildActivity(CommonProfileDetailActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // A refused order load shows the app's generic error string, not the store's reply.
        assertEquals(BelritoApplication.instance.getString(R.string.ann_error_has_occured), shownMessage());
    }

    @Test
    public void theLoyaltyPageAsksForTheLoginFirst() {
        Intent open = new Intent().putExtra("url", "https://shop.localhost/pages/rewards");
        CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class, open).setup().get();
        // Without a signed-in customer the loyalty screen first starts the login for a result,
        // marked with "from" set to "loyalty".
        Intent loginIntent = shadowOf(loyalty).getNextStartedActivityForResult().intent;
        assertEquals("loyalty", loginIntent.getStringExtra("from"));

        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, loginIntent).setup().get();
        type(login, R.id.emailEt, "ada@example.com");
        type(login, R.id.passwordEt, "secret1");
        tap(login, R.id.loginBtn);
        // Only the login's result code is passed back, with no data intent; the loyalty screen
        // then loads its URL in the fragment tagged "loyalty".
        shadowOf(loyalty).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        LoyaltyLionFragment page = (LoyaltyLionFragment) loyalty.getSupportFragmentManager().findFragmentByTag("loyalty");
        assertEquals("https://shop.localhost/pages/rewards", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Opens the account entry under the drawer's last row, the sample menu's group. */
    static void openAccountRow(Theme1MainActivity main) {
        // Position 5 is the drawer's group row; clicking it expands the group.
        main.menuList.performItemClick(null, 5, 5);
        ((android.view.ViewGroup) main.menuList.getAdapter().getView(5, null, main.menuList)
                .findViewById(R.id.menuChildrenLy)).getChildAt(0).performClick();
    }

    /**
     * The start with the menu's account entry; the guest signs in from it and is back on the
     * main screen with the profile.
     */
    static Theme1MainActivity signedInOnTheProfile(BackendServer server) throws Exception {
        // The server argument is not read here; callers start it and point ServiceHosts at it
        // before calling.
        return MenuNavigationTest.signIn(Theme1MainActivity.class, "My account", CommonProfileFragment.class,
                AccountScreensTest::openAccountRow);
    }

    static CommonProfileFragment profileOn(Theme1MainActivity main) {
        // Valid only while the main screen's container holds the profile fragment; the cast fails
        // otherwise.
        return (CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** From the start, with the store's loyalty plugin on: the profile's rewards row opens the plugin's page. */
    @Test
    public void theProfilesRewardsRowOpensTheStoresLoyaltyPage() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(JsonParser.parseString(
                "{\"key\": \"loyaltylion\", \"code\": \"loyalty\", \"settings\": {\"url\": \"https://demo-store.local/pages/rewards\"}}"));
        Theme1MainActivity main = signedInOnTheProfile(server);
        try {
            CommonProfileFragment profile = profileOn(main);
            assertEquals("Ada Lovelace", profile.nameText.getText().toString());

            profile.getView().findViewById(R.id.loyaltyRow).performClick();
            CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            LoyaltyLionFragment page = (LoyaltyLionFragment) loyalty.getSupportFragmentManager().findFragmentByTag("loyalty");
            assertEquals("https://demo-store.local/pages/rewards", shadowOf(page.webView).getLastLoadedUrl());
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.delete(AppPlugin.class);
            realm.commitTransaction();
        }
    }

    /** The profile's address book, as the main screen on the profile opens it. */
    static ActivityController<CommonChooseAdressActivity> addressBook(Theme1MainActivity main) {
        // The address row starts the book from the main screen; idling after setup lets its
        // addresses load before rows are read.
        profileOn(main).getView().findViewById(R.id.addressRow).performClick();
        ActivityController<CommonChooseAdressActivity> book = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return book;
    }

    /**
     * Lays the list out, then reads each child's pickupInstructionsTv, which shows the address as
     * a single comma-joined line.
     */
    static List<String> rows(CommonChooseAdressActivity book) {
        RecyclerView list = book.addressRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.pickupInstructionsTv)).getText().toString());
        }
        return rows;
    }

    /** The address form the address book opened (a row's address, or add new). */
    static CommonCheckoutActivity addressForm(CommonChooseAdressActivity book) {
        // Builds whichever form the book started last, for an opened row or add new alike.
        CommonCheckoutActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Back on the address book after its form closed. */
    static void backOn(ActivityController<CommonChooseAdressActivity> book) {
        // A full pause to resume cycle makes the book reload after its form closes, as returning
        // from the form would.
        book.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The addresses (first lines) Klaviyo was told were created, in order. */
    static List<String> createdAddresses(BackendServer server) {
        List<String> found = new java.util.ArrayList<>();
        // Iterates a copy of the server's klaviyoEvents list and keeps only "Address Created"
        // payloads, taking their address1 property in recorded order.
        for (com.google.gson.JsonObject event : new java.util.ArrayList<>(server.klaviyoEvents)) {
            com.google.gson.JsonObject payload = event.getAsJsonObject("payload");
            if (payload.has("event") && "Address Created".equals(payload.get("event").getAsString())) {
                found.add(payload.getAsJsonObject("properties").get("address1").getAsString());
            }
        }
        return found;
    }

    /** Adds new from the address book and saves the typed address. */
    static CommonCheckoutActivity addNew(ActivityController<CommonChooseAdressActivity> book, String address, String city) {
        // The add-new form must start empty; the typed fields plus country and zip are what the
        // continue button saves.
        tap(book.get(), R.id.add_new);
        CommonCheckoutActivity add = addressForm(book.get());
        assertEquals("", ((EditText) add.findViewById(R.id.addressEt)).getText().toString());
        type(add, R.id.firstNameEt, "Ada");
        type(add, R.id.lastNameEt, "Lovelace");
        type(add, R.id.addressEt, address);
        type(add, R.id.cityEt, city);
        type(add, R.id.countryEt, "United Kingdom");
        type(add, R.id.zipEt, "LS1 1AA");
        tap(add, R.id.continueBtn);
        return add;
    }

    /**
     * From the start, with Klaviyo on: the address book adds a first address (kept as the app's
     * address), edits an opened one, then adds another, which becomes the account's default. Each
     * form closes; the added addresses are reported to Klaviyo as created.
     */
    @Test
    public void theAddressBookAddsAnAddressEditsOneAndMakesTheNextAddedTheDefault() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // The plugin with key "klaviyoApp" is added before the start so address creations are
        // reported to the server's klaviyoEvents.
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(JsonParser.parseString(
                "{\"key\": \"klaviyoApp\", \"code\": \"KLAVIYO\", \"settings\": {\"publicApiKey\": \"pk-demo\"}}"));
        Theme1MainActivity main = signedInOnTheProfile(server);
        try {
            ActivityController<CommonChooseAdressActivity> book = addressBook(main);
            assertEquals(View.VISIBLE, book.get().addNewLayout.getVisibility());
            CommonCheckoutActivity add = addNew(book, "5 Difference Street", "Leeds");
            assertTrue(add.isFinishing());
            // The first added address becomes the application's shippingAddress.
            assertEquals("5 Difference Street", BelritoApplication.instance.shippingAddress.getAddress1());
            // Reports are sent asynchronously, so the test waits for the count to reach 1 before
            // checking the list.
            PreviewScanTest.await(() -> createdAddresses(server).size() == 1);
            assertEquals(List.of("5 Difference Street"), createdAddresses(server));
            backOn(book);
            assertTrue(rows(book.get()).contains("5 Difference Street, Leeds, United Kingdom"));

            // Child 1 is the existing second address; its city is changed and the saved row shows
            // the new city.
            book.get().addressRecyclerView.getChildAt(1).performClick();
            CommonCheckoutActivity edit = addressForm(book.get());
            assertEquals("1 Engine Lane", ((EditText) edit.findViewById(R.id.addressEt)).getText().toString());
            type(edit, R.id.cityEt, "Cambridge");
            tap(edit, R.id.continueBtn);
            assertTrue(edit.isFinishing());
            backOn(book);
            assertEquals("1 Engine Lane, Cambridge, United Kingdom", rows(book.get()).get(1));

            // The second added address becomes the application's selectedAddress and, after the
            // profile resumes, its default address.
            add = addNew(book, "9 Engine Court", "York");
            assertTrue(add.isFinishing());
            assertEquals("9 Engine Court", BelritoApplication.instance.selectedAddress.getAddress1());
            // Reports keep their order: the first added address, then the second.
            PreviewScanTest.await(() -> createdAddresses(server).size() == 2);
            assertEquals(List.of("5 Difference Street", "9 Engine Court"), createdAddresses(server));
            CommonProfileFragment profile = profileOn(main);
            profile.onResume();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(profile.defaultAddressText.getText().toString().startsWith("9 Engine Court, York"));
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.delete(AppPlugin.class);
            realm.commitTransaction();
        }
    }

    @Test
    public void anAddressMadeTheDefaultIsTheProfilesDefaultAddress() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        Theme1MainActivity main = signedInOnTheProfile(server);
        try {
            ActivityController<CommonChooseAdressActivity> book = addressBook(main);
            // Called only to lay the list out so child 1 exists to be clicked.
            rows(book.get());
            book.get().addressRecyclerView.getChildAt(1).performClick();
            CommonCheckoutActivity edit = addressForm(book.get());
            // Making the address the default closes the form; the profile then shows it once
            // resumed.
            tap(edit, R.id.makeDefaultBtn);
            assertTrue(edit.isFinishing());

            CommonProfileFragment profile = profileOn(main);
            profile.onResume();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(profile.defaultAddressText.getText().toString().startsWith("1 Engine Lane, "));
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
        }
    }

    /**
     * From the start: a customer signs in from the orders entry; when the app starts again their
     * access token is renewed, and the orders page reads with the new one.
     */
    @Test
    public void aSignedInCustomersTokenIsRenewedWhenTheAppStartsAgain() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.menuList.performItemClick(null, 2, 2);
            CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            type(login, R.id.emailEt, "ada@example.com");
            type(login, R.id.passwordEt, "secret1");
            tap(login, R.id.loginBtn);
            // The token from the first sign-in, compared below with the one after the app starts
            // again.
            String first = CommonProfileFragment.storedCustomer().getAccessToken();
            // The first main screen is done; a second start is built in its place.
            EventBus.getDefault().unregister(main);

            main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
            // Renewal happens in the background during the new start, so this waits until the
            // stored customer's token differs from the first.
            PreviewScanTest.await(() -> !first.equals(CommonProfileFragment.storedCustomer().getAccessToken()));
            String renewed = CommonProfileFragment.storedCustomer().getAccessToken();
            assertFalse(first.equals(renewed));
            // The renewed token is also what the "shopifyToken" preference holds.
            assertEquals(renewed, BelritoApplication.instance.preferences.getString("shopifyToken", null));

            // The orders entry now opens the order list directly and reads its one order with the
            // renewed token.
            main.menuList.performItemClick(null, 2, 2);
            shadowOf(Looper.getMainLooper()).idle();
            CommonOrderFragment orders = (CommonOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(1, orders.recyclerView.getAdapter().getItemCount());
        } finally {
            EventBus.getDefault().unregister(main);
            server.stop();
        }
    }

    @Test
    public void forgotPasswordSendsTheRecoverEmailOrTellsWhy() {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        // The forgot-password link starts CommonForgotPasswordActivity, which is then built from
        // that intent.
        tap(login, R.id.forgotPasswordTv);
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonForgotPasswordActivity.class.getName(), opened.getComponent().getClassName());

        CommonForgotPasswordActivity forgot = Robolectric.buildActivity(CommonForgotPasswordActivity.class, opened)
                .setup().get();
        type(forgot, R.id.emailEt, "nobody@example.com");
        // An email the store does not know gets the store's message, and the screen stays open for
        // another try.
        tap(forgot, R.id.sendBtn);
        assertEquals("Could not find customer", shownMessage());

        type(forgot, R.id.emailEt, "ada@example.com");
        tap(forgot, R.id.sendBtn);
        assertEquals(forgot.getString(R.string.reset_password_alert_message_success), shownMessage());
        // After the success message, its OK closes the screen once the dialog is gone.
        tapDialogOk();
        assertTrue(forgot.isFinishing());
    }
}
