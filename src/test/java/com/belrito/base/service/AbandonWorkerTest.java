package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.product.ProductPageTest;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import analytics.AbandonedCartNotifier;
import app.network.ServiceHosts;
import backend.BackendServer;
import shop.StorefrontStore;

/**
 * The abandoned-cart reminder, from the start: a basket left with lines enqueues AbandonWorker;
 * an hour on, in a new process that has only the application, WorkManager's job service runs it
 * and it shows the store's message (the switch the start stored); its tap starts the app, which
 * opens the basket.
 */
@RunWith(RobolectricTestRunner.class)
public class AbandonWorkerTest {

    /** Drops WorkManager's instance, as the process's end does (also one an earlier test left). */
    static void endWorkManager() {
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }

    @Test
    public void aBasketLeftWithLinesRemindsTheShopperAndTheReminderOpensTheBasket() throws Exception {
        StorefrontStore.reset();
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        try {
            endWorkManager();
            Theme1ProductDetailActivity page = ProductPageTest.openFromList("Wool Scarf");
            ProductPageTest.choose(page, "One size");
            page.addToCartButton.performClick();
            page.onBackPressed();
            ProductPageTest.main.cartButton.performClick();
            Intent toBasket = shadowOf(ProductPageTest.main).getNextStartedActivity();
            Robolectric.buildActivity(CommonBasketActivity.class, toBasket).setup().pause().stop();

            Context context = RuntimeEnvironment.getApplication();
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            String work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(CommonBasketActivity.ABANDON_WORK)
                    .get().get(0).getId().toString();
            JobInfo job = null;
            for (int i = 0; i < 500 && job == null; i++) {
                for (JobInfo pending : scheduler.getAllPendingJobs()) {
                    job = work.equals(pending.getExtras().getString("EXTRA_WORK_SPEC_ID")) ? pending : job;
                }
                Thread.sleep(10);
            }
            assertEquals(TimeUnit.HOURS.toMillis(1), job.getMinLatencyMillis(), 60000);

            // An hour on the app's process has ended, WorkManager's instance with it: a new one starts
            // only a fresh application, with the stored setup and basket, and the system's job
            // scheduler starts WorkManager's job service for the reminder in it.
            endWorkManager();
            BelritoApplication fresh = new BelritoApplication();
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
            fresh.onCreate();
            assertEquals(1, fresh.basketItems().size());
            JobParameters started = mock(JobParameters.class);
            when(started.getJobId()).thenReturn(job.getId());
            when(started.getExtras()).thenReturn(job.getExtras());
            Robolectric.setupService(SystemJobService.class).onStartJob(started);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 500 && shadowOf(manager).getNotification(AbandonedCartNotifier.NOTIFICATION_ID) == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Notification shown = shadowOf(manager).getNotification(AbandonedCartNotifier.NOTIFICATION_ID);
            assertEquals("Your cart is waiting.", shadowOf(shown).getContentText().toString());

            // The tap starts the app; its main screen goes on to the basket.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
            SplashActivity start = Robolectric.buildActivity(SplashActivity.class,
                    shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(start).getNextStartedActivity();
            }
            Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(CommonBasketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
            ProductPageTest.forgetTheStore();
        }
    }
}
