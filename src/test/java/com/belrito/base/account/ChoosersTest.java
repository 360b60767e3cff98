/*
 * Drives the language-and-currency chooser the way the drawer opens it. Each test starts a
 * BackendServer, points ServiceHosts at its URL and sets the app language. It builds the main
 * screen from StartTest.start() and clicks its currency row. The chooser is built from the intent
 * that click started, a row is tapped through tapRow, and the apply button's result is checked.
 * The main screen is kept in a field so a second openChooser reuses it and teardown can unregister
 * it.
 */
package com.belrito.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.ApiResult;
import app.network.ServiceHosts;
import backend.BackendServer;
import com.belrito.StartTest;
import com.belrito.theme1.activity.Theme1MainActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * The language and currency choosers hand the choice back to the main screen (request 900); the
 * start stores the store's languages and currencies (the sample store has two of each).
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {
    private BackendServer server;
    private Theme1MainActivity main;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        BelritoApplication.instance.setLanguageCode("en");
    }

    @After
    public void stopBackend() {
        server.stop();
        // Unregistering the kept main screen stops it from receiving events posted by later tests.
        EventBus.getDefault().unregister(main);
    }

    /** From the start, the drawer's language and currency row opens the chooser. */
    CommonChooseLanguageAndCurrencyActivity openChooser() throws Exception {
        // Built only on the first call, so the second chooser in the test opens from the same main
        // screen.
        if (main == null) {
            main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
        }
        main.findViewById(R.id.currencyTv).performClick();
        // The click only records the intent on the shadow; building the chooser from it passes on
        // whatever extras the main screen put in.
        return Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void tapRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Without a measure and layout the RecyclerView has no child views and getChildAt returns
        // null; a 1080 by 1920 area lays out the test's short lists whole, so the child index is
        // the row's position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
    }

    @Test
    public void theChosenLanguageOrCurrencyGoesBackToTheMainScreen() throws Exception {
        CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
        assertEquals(2, chooser.recyclerView.getAdapter().getItemCount());
        tapRow(chooser, 1);
        chooser.findViewById(R.id.applyBtn).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("fr", shadowOf(chooser).getResultIntent().getStringExtra("languageCode"));

        chooser = openChooser();
        chooser.findViewById(R.id.currencyTabTv).performClick();
        assertEquals(2, chooser.recyclerView.getAdapter().getItemCount());
        tapRow(chooser, 1);
        chooser.findViewById(R.id.applyBtn).performClick();
        // The currency comes back as a serialized ApiResult rather than a string, so its code
        // field is read.
        assertEquals("EUR", ((ApiResult) shadowOf(chooser).getResultIntent().getSerializableExtra("currencyCode")).code);

        // Built without an intent; tapping a row and applying still finishes it, but with
        // RESULT_CANCELED.
        CommonChooseCurrencyActivity currencies = Robolectric.buildActivity(CommonChooseCurrencyActivity.class).setup().get();
        tapRow(currencies, 0);
        currencies.findViewById(R.id.applyBtn).performClick();
        assertTrue(currencies.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(currencies).getResultCode());
    }
}
