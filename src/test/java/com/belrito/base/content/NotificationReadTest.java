/*
 * Opens the notification list from the scan screen against a BackendServer started before each
 * test. It waits for two rows, taps the first, and checks both the screen that opens and the
 * backend's read flags. isRead() looks straight into the server's JSON data, so the test sees what
 * the app's request changed there.
 */
package com.belrito.base.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ServiceHosts;
import backend.BackendServer;

/**
 * The notification list pages the device's notifications from the backend; a tap marks the row
 * read there and opens what it points at.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReadTest {
    /**
     * Started before and stopped after each test, with the app's hosts pointed at it.
     */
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

    /**
     * Reads the server's notifications while holding the server's monitor; an unknown id gives
     * false, the same as an unread one.
     */
    boolean isRead(String id) {
        synchronized (server) {
            for (JsonElement n : server.data.getAsJsonArray("notifications")) {
                if (n.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return n.getAsJsonObject().get("read").getAsBoolean();
                }
            }
        }
        return false;
    }

    /** The list opens from the preview app's scan screen. */
    @Test
    public void aTappedNotificationIsMarkedReadAndOpensItsCategory() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.pushNotificationBtn).performClick();
        CommonProfileDetailActivity page = Robolectric.buildActivity(CommonProfileDetailActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        // The notification list is the fragment the profile page put in its container.
        CommonNotificationFragment list = (CommonNotificationFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The backend's notification "n2" is expected to be the first of the two rows.
        ChatTest.await(() -> list.adapter.getItemCount() == 2);
        assertEquals("n2", list.adapter.notifications.get(0).id);

        // Layout makes the RecyclerView bind holders so row 0 can be clicked.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 1000);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The opened screen is awaited from the application's shadow, since it starts only after
        // the tap's work completes.
        Intent[] opened = new Intent[1];
        ChatTest.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CommonCategoryActivity.class.getName(), opened[0].getComponent().getClassName());
        // Marking read happens on the backend, so it is awaited; the other notification must stay
        // unread.
        ChatTest.await(() -> isRead("n2"));
        assertTrue(!isRead("n1"));
    }
}
