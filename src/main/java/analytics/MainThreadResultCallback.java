/*
 * ResultCallback that posts a ResultRunnable holding itself, the result flag and the fixed value 1
 * to the main looper.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.dispatch.ResultRunnable;
import app.network.ResultCallback;

public class MainThreadResultCallback implements ResultCallback {
    public final WebCheckoutWebViewClient owner;

    public MainThreadResultCallback(WebCheckoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean result, final @Nullable Object... data) {

        // Redirect to the main looper
        new Handler(Looper.getMainLooper()).post(new ResultRunnable(this, result, 1));
    }
}
