/*
 * Checks a push message from receipt to the screen it leads to. showPush() runs the data through
 * FirebaseMessageService and reads back the single notification and the intent its tap would send.
 * tap() launches SplashActivity with that intent, polls until it starts the next screen, and
 * builds that screen. Each test then checks the category or product intent the main screen starts.
 * After each test the server stops, the main screen leaves the EventBus, and Realm is emptied.
 */
package com.belrito.base.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.service.FirebaseMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import app.network.ServiceHosts;
import backend.BackendServer;

/**
 * A push message is shown as a notification whose tap opens the app with the message's data;
 * the main screen then opens the message's category or product.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private BackendServer server;
    private Activity main;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(main);
        // What the start stored stays out of the tests that follow.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** Shows the push message and returns what its notification's tap opens. */
    static Intent showPush(Map<String, String> data) {
        // Creates the service under Robolectric and calls its message callback directly.
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        // The data map becomes the RemoteMessage's data payload.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be shown, titled with the message's "title".
        assertEquals(1, shown.size());
        assertEquals(data.get("title"), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is the one the notification's PendingIntent would launch when tapped.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    /** The tapped notification's start: the start screen, then the main screen it opens. */
    static Activity tap(Intent opens) throws Exception {
        // A shown notification means the permission is held: the main screen asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The start screen receives the notification's intent, carrying the message's data on to
        // the main screen.
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class, opens).setup().get();
        Intent next = null;
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, running the looper each turn
        // until the start screen launches the next activity.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        assertNotNull(next);
        // The started class is loaded by name, so whichever main screen the start picks is built.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @Test
    public void aTappedPushMessageOpensItsCategory() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Jackets are back");
        data.put("message", "New denim");
        data.put("categoryId", "gid://shopify/Collection/202");
        Intent opens = showPush(data);
        // A tap opens the start screen, not the category directly.
        assertEquals("com.belrito.base.activity.SplashActivity", opens.getComponent().getClassName());

        main = tap(opens);
        // The category intent is taken right after the main screen's setup, with no waiting.
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/202", category.getStringExtra("categoryId"));
    }

    @Test
    public void aTappedPushMessageOpensItsProduct() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Back in stock");
        data.put("productId", "gid://shopify/Product/102");
        main = tap(showPush(data));

        Intent[] product = new Intent[1];
        // The product screen starts later, so its intent is awaited from the application's shadow.
        ChatTest.await(() -> (product[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The expected class is the product-detail activity that AppUtils.getActivityClass returns
        // for "productDetail".
        assertEquals(AppUtils.getActivityClass("productDetail", true).getName(), product[0].getComponent().getClassName());
        assertEquals("gid://shopify/Product/102", product[0].getStringExtra("productId"));
    }
}
