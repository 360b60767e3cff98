/*
 * Runs an action, then synchronously records notificationPermission as false in the app
 * preferences.
 */
package analytics;

import com.belrito.BelritoApplication;

public class NotificationPermissionRunnable implements Runnable {
    public final Runnable action;

    public NotificationPermissionRunnable(AppDialogs host, Runnable r) {
        this.action = r;
    }
    @Override
    public void run() {
        this.action.run();
        // commit() writes before returning; if the action throws, the flag is never written.
        BelritoApplication
                .instance
                .preferences
                .edit()
                .putBoolean("notificationPermission", false)
                .commit();
    }
}
