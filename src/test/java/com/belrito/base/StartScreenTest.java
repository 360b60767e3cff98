package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrito.R;

import com.belrito.base.activity.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.network.ServiceHosts;
import backend.BackendServer;

/**
 * The start without its backend: it offers a retry (the app's message with try again) instead of
 * opening a main screen, and the retry loads again.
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
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.ann_error_has_occured),
                ((TextView) dialog.findViewById(R.id.alertMessageTv)).getText().toString());
        assertEquals(View.INVISIBLE, start.progressBar.getVisibility());
        assertNull(shadowOf(start).getNextStartedActivity());

        // Try again loads once more (500 ms after the dialog closes); still unreachable, it asks again.
        dialog.findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == dialog; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
