/*
 * Adapts ResultCallback to the shared counter: each result posts a CompletionCounter to the main
 * thread with the counter, the success flag, the expected count and the callback, and the extra
 * results are dropped.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback2;

public class CountdownResultPoster implements ResultCallback {
    public final AtomicInteger counter;

    public final int expected;

    public final BooleanCallback2 callback;

    public CountdownResultPoster(AtomicInteger counter, int expected, BooleanCallback2 callback) {
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
    }

    @Override  // app.network.ResultCallback
    public void onResult(boolean success, @Nullable Object... results) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Since each increment runs on the main looper, the counter checks run one after another
        // in the order they were posted.
        handler.post(new CompletionCounter(this.counter, success, this.expected, this.callback));
    }
}
