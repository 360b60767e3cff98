package listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.NotificationAdapter;

import app.handlers.LoginRunnable;
import app.network.ResultCallback;
import refs.ValueRef;

/**
 * The answer to the product fetch of a tapped notification: a found product opens on the main
 * thread (LoginRunnable kind 0); otherwise the loading dialog closes.
 */
public final class ProductCallback implements ResultCallback {
    public final AlertDialog dialog;
    public final NotificationAdapter adapter;
    public final ValueRef<String> productId;

    public ProductCallback(AlertDialog dialog, NotificationAdapter adapter, ValueRef<String> productId) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.productId = productId;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        Handler main = new Handler(Looper.getMainLooper());
        if (success) {
            main.post(new LoginRunnable(dialog, adapter, productId, 0));
        } else {
            main.post(dialog::dismiss);
        }
    }
}
