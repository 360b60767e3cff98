package com.belrito.base.service

import android.content.Context
import android.content.Intent
import analytics.AbandonedCartNotifier
import analytics.RealmHelper
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.model.Notification2
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity

class AbandonWorker(var context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val notification: Notification2? = RealmHelper.getAbandonedMessage()
        // No notification is shown when there is no stored message or abandoned-cart support is
        // disabled.
        if (notification != null) {
            val title = notification.getTitle()
            val message = notification.getMessage()
            val channel = notification.getChannel()
             if (BelritoApplication.instance.abandonCartEnabled) {
                // Tapping the notification opens ScanActivity with the abandonCart flag set.
                val resultIntent = Intent(context, ScanActivity::class.java).apply {
                    putExtra("abandonCart", true)
                }
                 AbandonedCartNotifier(context)
                     .showNotification(title, message, resultIntent, channel)
             }
        }
        return Result.failure()
    }
}
