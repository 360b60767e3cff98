package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrito.base.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ServiceHosts;
import backend.BackendServer;

/**
 * The start without its backend: it offers a retry instead of opening a main screen, and the
 * retry loads again.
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
        for (int i = 0; i < 300 && start.retryButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, start.retryButton.getVisibility());
        assertEquals(View.GONE, start.progressBar.getVisibility());
        assertNull(shadowOf(start).getNextStartedActivity());

        start.retryButton.performClick();
        assertEquals(View.VISIBLE, start.progressBar.getVisibility());
        assertEquals(View.GONE, start.retryButton.getVisibility());
    }
}
