package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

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
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        EventBus.getDefault().unregister(main);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(AppPlugin.class);
        realm.commitTransaction();
    }

    private Theme1MainActivity main;

    /** Opens the screen as the start does and lets its delayed first refresh run. */
    Theme1MainActivity open(Intent next) {
        main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    @Test
    public void drawerRowsOpenTheirPagesAndBackRestoresTheTitle() throws Exception {
        open(StartTest.start());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);

        main.menuList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        assertEquals("Summer", main.titleView.getText().toString());

        // A page pushed over it names itself; back returns to the row's page and title.
        main.replaceFragment(R.id.container, main, new CommonOrderFragment(), "orders", (short) 1);
        EventBus.getDefault().post(new ShowBackEvent("My orders"));
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        assertEquals("My orders", main.titleView.getText().toString());
        main.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summer", main.titleView.getText().toString());
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
    }

    @Test
    public void contactRowShowsTheStoresChannelsAndATapStartsAnEmail() throws Exception {
        open(StartTest.start());
        TextView primary = main.fastActionLayout.findViewById(R.id.primarySocialTv);
        assertEquals("hello@demo-store.local", primary.getText().toString());

        primary.performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hello@demo-store.local", mail.getDataString());
    }

    @Test
    public void launchWithAMenuIdOpensThatEntryAndTheCartEventOpensTheBasket() throws Exception {
        open(StartTest.start().putExtra("menuId", "m2"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        assertEquals("Summer", main.titleView.getText().toString());

        EventBus.getDefault().post(new CartClickEvent());
        assertEquals(CommonBasketActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewLanguageFromTheChooserRestartsTheApp() throws Exception {
        open(StartTest.start());
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("languageCode", "de"));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCurrencyFromTheCurrencyPluginRefreshesInPlace() throws Exception {
        // The currency plugin's own choice: the store's multi-currency, which takes precedence, is off.
        server.data.getAsJsonObject("initialData").getAsJsonObject("config").addProperty("multiCurrencyEnabled", false);
        Intent next = StartTest.start();
        AppPlugin currencies = new AppPlugin();
        currencies.key = "shopneymc";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(currencies);
        realm.commitTransaction();
        AppPlugin.setSelectedCurrencyCode("USD");
        open(next);
        TextView label = main.findViewById(R.id.currencyTv);
        assertTrue(label.getText().toString().contains("USD"));

        // The chooser keeps the new currency and says so.
        AppPlugin.setSelectedCurrencyCode("EUR");
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("shopneyMCSelectedCurrencyCode", "EUR"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 300 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(loading.isShowing());
        assertTrue(label.getText().toString().contains("EUR"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSignInShowsLogOutOnTheNextMenuReloadAndLogOutTakesItAway() throws Exception {
        open(StartTest.start());
        BelritoApplication.instance.loggedIn = true;
        EventBus.getDefault().post(new CartRefreshEvent());
        assertEquals(5, main.menuList.getAdapter().getCount());

        main.menuList.performItemClick(null, 4, 4);
        assertFalse(BelritoApplication.instance.loggedIn);
        assertEquals(4, main.menuList.getAdapter().getCount());
    }
}
