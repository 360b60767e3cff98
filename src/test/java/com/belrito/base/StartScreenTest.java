/*
 * Runs the app's start in Robolectric against a local BackendServer and checks what happens when
 * that backend goes away or the chosen store changes. Each test points ServiceHosts at the server
 * before any screen is built, so every load goes to it. The first test starts once with the
 * backend up, stops it, then starts again and compares what the second start shows with the first.
 * The second test picks another store through the currency view and expects a restart into
 * SplashActivity. The third stops the backend before the splash loads and waits for the connection
 * error dialog and its retry.
 */
package com.belrito.base;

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
import android.widget.ListView;

import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.activity.SplashActivity;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.network.ServiceHosts;
import backend.BackendServer;

/**
 * The start without its backend: the connection error dialog instead of a main screen, and its
 * try-again button loads again; a later start opens with the setup an earlier start stored, unless
 * the store was changed since.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * The running backend, shared with stopBackend so it is stopped even when an assertion fails
     * partway; tests that stop it themselves set it to null.
     */
    private BackendServer server;

    @After
    public void stopBackend() {
        // Null once a test has stopped the server itself, which keeps it from being stopped a
        // second time.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aLaterStartWithoutTheBackendOpensWithTheStoredSetup() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // The category count the server serves, compared at the end with what Realm still holds
        // after the offline start.
        int categories = server.data.getAsJsonArray("categories").size();
        Theme1MainActivity first = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
        // The list's row count from the online start, the baseline the offline start must match.
        int rows = ((ListView) first.findViewById(R.id.listview)).getAdapter().getCount();
        // Unregisters the first activity from the default EventBus so the events posted during the
        // second start reach only the new activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(first);
        // The second start now has no backend; the field is cleared so the @After step skips this
        // server.
        server.stop();
        server = null;

        Intent next = StartTest.start();
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        // Drains the main looper so the offline start's posted work has filled the list before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
        // Equal counts show the categories written to Realm's default instance by the first start
        // are still there.
        assertEquals(categories, io.realm.Realm.getDefaultInstance().where(app.model.Category.class).count());
        org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
    }

    @Test
    public void aStoreChangeForgetsTheOldStoresSetup() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
        // The click starts the store chooser; its intent is answered with RESULT_OK and a
        // "multiStoreSelectedStore" extra, as if another store had been picked.
        main.findViewById(R.id.currencyTv).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("multiStoreSelectedStore", "second"));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The restart can't fall back on the old store's setup.
        assertNull(com.belrito.BelritoApplication.instance.preferences.getString("initialDataJson", null));
        org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
    }

    @Test
    public void unreachableBackendOffersARetry() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        server.stop();
        server = null;

        // The server is already stopped, so the splash's load has nothing to reach.
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog error = null;
        // The load fails off the main thread, so this polls up to 300 times at 10 ms (about 3
        // seconds), idling the main looper each time, until a dialog exists.
        for (int i = 0; i < 300 && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            error = ShadowDialog.getLatestDialog();
        }

        assertTrue(error.isShowing());
        // On failure the splash hides its progress bar and starts no main screen.
        assertEquals(View.INVISIBLE, start.progressBar.getVisibility());
        assertNull(shadowOf(start).getNextStartedActivity());

        error.findViewById(R.id.alertPositiveBtn).performClick();
        // The retry button's action runs only once the dialog is gone, about 500 ms later, so the
        // looper is advanced by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(error.isShowing());
        // The load runs again; the backend is still away, so it ends in the dialog again.
        Dialog again = error;
        // Loops until getLatestDialog returns a dialog other than the first, meaning the second
        // load has failed and shown its own.
        for (int i = 0; i < 300 && again == error; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            again = ShadowDialog.getLatestDialog();
        }
        assertTrue(again.isShowing());
    }
}
