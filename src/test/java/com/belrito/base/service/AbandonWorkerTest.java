package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CheckoutFlowTest;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.ScanActivity;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import app.network.ServiceHosts;
import backend.BackendServer;
import com.belrito.StartTest;
import shop.StorefrontStore;

/**
 * The abandoned-cart reminder: a basket left with lines enqueues the worker; with the store's
 * message and the reminder on, the worker shows it; its tap opens the app with the abandonCart extra.
 */
@RunWith(RobolectricTestRunner.class)
public class AbandonWorkerTest {

    @After
    public void leaveNothing() {
        CheckoutFlowTest.storeWiped();
    }

    @Test
    public void leavingTheBasketWithLinesEnqueuesTheReminder() throws Exception {
        StorefrontStore.reset();
        CheckoutFlowTest.storeLoaded();
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.clearCart();
        BelritoApplication.instance.addVariantId("gid://shopify/ProductVariant/1031", 1);

        Robolectric.buildActivity(CommonBasketActivity.class).setup().pause().stop();

        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork(CommonBasketActivity.ABANDON_WORK).get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertTrue(work.get(0).getTags().contains(AbandonWorker.class.getName()));
    }

    @Test
    public void showsTheStoredReminderWhenTheStoreSendsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The start stores the store's reminder message and switch (the sample store sends it).
        BackendServer server = BackendServer.start();
        try {
            ServiceHosts.pointAt(server.url());
            StartTest.start();
        } finally {
            server.stop();
        }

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
