package com.belrito.base.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import java.util.UUID;

import app.analytics.DeviceIdStore;
import app.network.AuthenticationCallback;
import app.network.ErrorReporter;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The app's push service. Each registration token Firebase issues is kept and sent to the
 * backend with the device's id (and the customer's e-mail when one is signed in), which answers
 * with the access token of the app's later backend calls. A push message is shown as a
 * notification whose tap opens the app with the message's data as extras (a product or category
 * to open ...).
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        BelritoApplication app = BelritoApplication.instance;
        app.preferences.edit().putString("regId", token).apply();
        AuthenticateDto dto = new AuthenticateDto()
                .deviceId(new DeviceIdStore(app.preferences).pid)
                .email(app.preferences.getString("email", null))
                .pushToken(token);
        String requestTag = UUID.randomUUID().toString();
        try {
            new AuthenticationEndpointsApi(app.apiClient).authenticateAsync(dto, new AuthenticationCallback(this, dto, requestTag));
        } catch (ApiException e) {
            ErrorReporter.report(dto, e, "Northwind", "/authenticate", requestTag);
        }
    }

    /** The channel push messages are shown on. */
    public static final String CHANNEL_ID = "push";

    /** Each message gets its own notification id, so that one does not replace another. */
    static int nextNotificationId = 1;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String body = data.get("message") != null ? data.get("message") : data.get("body");
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            return;
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = nextNotificationId++;
        PendingIntent open = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_chat_button)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
