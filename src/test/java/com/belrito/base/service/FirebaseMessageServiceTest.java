/*
 * Checks that FirebaseMessageService.onNewToken registers the device against a local
 * BackendServer, which ServiceHosts points the app at before each test. The test polls until a
 * loginToken preference appears. It then compares the application's authToken with the stored pid
 * and login token, and reads the push token from the first session request the server recorded.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.ServiceHosts;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewPushTokenRegistersTheDeviceAndKeepsTheBackendsToken() throws Exception {
        BelritoApplication app = BelritoApplication.instance;
        Robolectric.setupService(FirebaseMessageService.class).onNewToken("push-1");
        // Waits at most 500 rounds of 10 ms, idling the main looper each time so callbacks posted
        // by the registration run. The loop stops as soon as the login token is stored.
        for (int i = 0; i < 500 && app.preferences.getString("loginToken", null) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String pid = app.preferences.getString("pid", null);
        assertTrue(app.authToken.endsWith(pid));
        assertEquals(app.authToken, app.preferences.getString("loginToken", null));
        // Reads server.data while holding the server's monitor.
        synchronized (server) {
            // The first entry of sessions is the registration; its request must carry the token
            // given to onNewToken.
            JsonObject sent = server.data.getAsJsonArray("sessions").get(0).getAsJsonObject().getAsJsonObject("request");
            assertEquals("push-1", sent.get("pushToken").getAsString());
        }
    }
}
