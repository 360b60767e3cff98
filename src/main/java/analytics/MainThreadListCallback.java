/*
 * ResultCallback that moves the reply to the main looper. There, a successful result's args[0] is
 * saved as menu items and forwarded; otherwise the stored fallback items are saved and forwarded
 * instead.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.network.ResultCallback;

public class MainThreadListCallback implements ResultCallback {
    public final ResultCallback delegate;
    public final List items;

    public MainThreadListCallback(ResultCallback delegate, List items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public void onResult(final boolean success,final @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    RealmHelper.saveMenuItems((List)args[0]);
                    // The delegate receives true on both branches, so it cannot tell a fallback
                    // from a fresh result.
                    delegate.onResult(true, args[0]);
                } else {
                    // On failure, args is not read at all, so a null or empty args array is
                    // harmless here.
                    RealmHelper.saveMenuItems(items);
                    delegate.onResult(true, items);
                }
            }
        });
    }
}
