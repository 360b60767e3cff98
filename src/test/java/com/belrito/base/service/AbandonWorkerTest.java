package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import app.model.Notification2;
import io.realm.Realm;

/**
 * The abandoned-cart reminder: with the store's message and the reminder on, the worker shows it;
 * its tap opens the app with the abandonCart extra.
 */
@RunWith(RobolectricTestRunner.class)
public class AbandonWorkerTest {

    @Test
    public void showsTheStoredReminderWhenTheStoreSendsIt() {
        Context context = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Notification2 message = new Notification2();
        message.type = "ABANDONED";
        message.title = "Still thinking?";
        message.message = "Your cart is waiting.";
        realm.copyToRealm(message);
        realm.commitTransaction();
        BelritoApplication.instance.abandonCartEnabled = true;

        new AbandonWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Executors.newSingleThreadExecutor(), null,
                WorkerFactory.getDefaultWorkerFactory(), null, null)).doWork();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        ShadowNotification notification = shadowOf(shown);
        assertEquals("Your cart is waiting.", notification.getContentText().toString());
        assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getBooleanExtra("abandonCart", false));
        assertEquals(ScanActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
