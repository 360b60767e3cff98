/*
 * Posts the abandoned-cart reminder. It makes sure the reminder's channel exists, wraps the
 * caller's intent in a pending intent and posts an auto-cancelling notification under the fixed
 * NOTIFICATION_ID.
 */
package analytics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrito.R;

/**
 * Shows the abandoned-cart reminder as a notification on its channel; a tap opens the given
 * screen.
 */
public class AbandonedCartNotifier {

    /** Id of the reminder: a new one replaces the last. */
    public static final int NOTIFICATION_ID = 7001;

    public final Context context;

    public AbandonedCartNotifier(Context context) {
        this.context = context;
    }

    public void showNotification(String title, String message, Intent intent, String channel) {
        // A null or empty channel falls back to "abandonCart"; the id is also the channel's
        // visible name.
        String channelId = channel == null || channel.isEmpty() ? "abandonCart" : channel;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK lets a non-activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_UPDATE_CURRENT and the same request code, a new reminder's extras replace the
        // old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_cart_button)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
