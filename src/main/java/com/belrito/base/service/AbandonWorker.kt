/*
 * A WorkManager job that turns the stored abandoned-cart message, if one exists, into a
 * notification, but only while the app-wide abandonCartEnabled flag is on.
 */
package com.belrito.base.service

import android.content.Context
import android.content.Intent
import analytics.AbandonedCartNotifier
import analytics.RealmHelper
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.model.Notification2
import com.belrito.BelritoApplication
import com.belrito.base.activity.SplashActivity

class AbandonWorker(var context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val notification: Notification2? = RealmHelper.getAbandonedMessage()
        if (notification != null) {
            val title = notification.getTitle()
            val message = notification.getMessage()
            val channel = notification.getChannel()
             if (BelritoApplication.instance.abandonCartEnabled) {
                // Tapping the notification starts the app with the abandonCart flag set: its main
                // screen opens the basket.
                val resultIntent = Intent(context, SplashActivity::class.java).apply {
                    putExtra("abandonCart", true)
                }
                 AbandonedCartNotifier(context)
                     .showNotification(title, message, resultIntent, channel)
             }
        }
        // Success is returned whether or not anything was shown, so a missing message or a
        // disabled flag never makes WorkManager retry.
        return Result.success()
    }
}
