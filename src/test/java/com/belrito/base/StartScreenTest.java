package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.SplashActivity;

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
 * try-again button loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private BackendServer server;

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void unreachableBackendOffersARetry() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        server.stop();
        server = null;

        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog error = null;
        for (int i = 0; i < 300 && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            error = ShadowDialog.getLatestDialog();
        }

        assertTrue(error.isShowing());
        assertEquals(View.INVISIBLE, start.progressBar.getVisibility());
        assertNull(shadowOf(start).getNextStartedActivity());

        error.findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(error.isShowing());
        // The load runs again; the backend is still away, so it ends in the dialog again.
        Dialog again = error;
        for (int i = 0; i < 300 && again == error; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            again = ShadowDialog.getLatestDialog();
        }
        assertTrue(again.isShowing());
    }
}
