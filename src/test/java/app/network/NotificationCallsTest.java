/*
 * Calls the notification endpoints of ProductRepository against a BackendServer started for each
 * test, with ServiceHosts pointed at it. Page keeps the callback arguments, and await polls the
 * main looper until they arrive. The read test instead polls the server's own data, under its
 * lock, until the flag turns true.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import com.google.gson.JsonObject;
import model.NotificationModel;

@RunWith(RobolectricTestRunner.class)
public class NotificationCallsTest {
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

    static final class Page implements ResultCallback {
        Object[] values;

        @Override
        public void onResult(boolean success, Object... args) {
            values = args;
        }

        Page await() throws InterruptedException {
            // values stays null until the callback runs, which is the wait condition: at most 500
            // rounds of 10 ms.
            for (int i = 0; i < 500 && values == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void pagesTheDevicesNotificationsNewestFirstWithTheirData() throws Exception {
        Page first = new Page();
        ProductRepository.fetchNotifications("device-1", 1, first);
        Object[] page = first.await().values;

        // The callback's arguments are a number, the rows and a flag, in that order; this page
        // gives 2 and false.
        assertEquals(2, page[0]);
        List<NotificationModel> rows = (List<NotificationModel>) page[1];
        // Newest first: the shipped-order notice leads the page.
        assertEquals("Order shipped", rows.get(0).title);
        assertEquals("gid://shopify/Collection/202", rows.get(1).extra("categoryId"));
        // a number in the data is kept as its JSON text
        assertEquals("2.0", rows.get(1).extra("priority"));
        assertFalse((Boolean) page[2]);
    }

    @Test
    public void marksANotificationRead() throws Exception {
        // No listener is needed for this call, so null goes in.
        new ProductRepository(RuntimeEnvironment.getApplication(), null).markNotificationRead("n1", "list");
        JsonObject n1 = null;
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            synchronized (server) {
                // Each round reads the first notification again, taken to be n1, under the server
                // object's lock.
                n1 = server.data.getAsJsonArray("notifications").get(0).getAsJsonObject();
                if (n1.get("read").getAsBoolean()) {
                    break;
                }
            }
        }
        // Fails if about five seconds passed without the flag turning true.
        assertTrue(n1.get("read").getAsBoolean());
    }
}
