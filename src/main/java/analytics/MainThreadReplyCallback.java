/*
 * ResultCallback that moves product replies to the main looper. It bundles the flag, args,
 * delegate and fallback items into a ConditionalListReplyRunnable.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.network.ResultCallback;

/**
 * Posts the result to the main thread through a ConditionalListReplyRunnable.
 */
public class MainThreadReplyCallback implements ResultCallback {
    public final ResultCallback delegate;
    public final List items;

    public MainThreadReplyCallback(ResultCallback delegate, List items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public void onResult(final boolean success, final @Nullable  Object... args) {
        // A new Handler is made on every call. Saving and delegation happen later, on the main
        // thread, not inside this call.
        new Handler(Looper.getMainLooper()).post(
                new ConditionalListReplyRunnable(success, args, delegate, items));
    }
}
