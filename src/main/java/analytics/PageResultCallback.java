/*
 * Adapts a ResultCallback so the outcome is handled on the main thread: it posts an
 * ItemResultNotifier carrying the flag, the arguments, the target callback and the fallback page.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.model.CachedResponse;
import app.network.ResultCallback;

public class PageResultCallback implements ResultCallback {
    public final ResultCallback callback;
    public final CachedResponse page;

    public PageResultCallback(ResultCallback resultCallback, CachedResponse cachedResponse) {
        this.callback = resultCallback;
        this.page = cachedResponse;
    }

    @Override // app.network.ResultCallback
    public void onResult(boolean z, @Nullable @org.jetbrains.annotations.Nullable Object... objArr) {
        // Because the work is posted rather than called directly, the Realm save and the callback
        // run later on the main looper, whatever thread delivered the result.
        new Handler(Looper.getMainLooper()).post(new ItemResultNotifier(z, objArr, this.callback, this.page));
    }
}
