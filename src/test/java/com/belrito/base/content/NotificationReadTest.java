package com.belrito.base.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.network.ProductRepository;
import app.network.ServiceHosts;
import backend.BackendServer;
import model.NotificationModel;

/** A listed notification carries the id with which the list marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReadTest {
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
    public void aListedNotificationIsMarkedReadByItsId() throws Exception {
        Object[][] page = new Object[1][];
        ProductRepository.fetchNotifications("device-1", 1, (success, args) -> page[0] = args);
        for (int i = 0; i < 500 && page[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        NotificationModel shoes = ((List<NotificationModel>) page[0][1]).get(1);
        assertEquals("n2", shoes.id);

        new ProductRepository(RuntimeEnvironment.getApplication(), null).markNotificationRead(shoes.id, "list");

        boolean read = false;
        for (int i = 0; i < 500 && !read; i++) {
            Thread.sleep(10);
            synchronized (server) {
                for (JsonElement n : server.data.getAsJsonArray("notifications")) {
                    if (n.getAsJsonObject().get("id").getAsString().equals("n2")) {
                        read = n.getAsJsonObject().get("read").getAsBoolean();
                    }
                }
            }
        }
        assertTrue(read);
    }
}
