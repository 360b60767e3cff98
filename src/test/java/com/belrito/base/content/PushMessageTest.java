package com.belrito.base.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.service.FirebaseMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push message is shown as a notification whose tap opens the app with the message's data. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushMessageShowsANotificationThatOpensTheApp() {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Shoes are back");
        data.put("message", "New sneakers");
        data.put("categoryId", "gid://shopify/Collection/102");

        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Shoes are back", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.belrito.base.activity.SplashActivity", opens.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/102", opens.getStringExtra("categoryId"));
    }
}
