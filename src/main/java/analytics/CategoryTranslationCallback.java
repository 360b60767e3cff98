/*
 * Moves a ResultCallback outcome onto the main thread: each result, with its arguments, is wrapped
 * with the target callback and the stored list in a ListSaveNotifier and posted to the main
 * looper.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import adapter.ListSaveNotifier;
import app.network.ResultCallback;

public class CategoryTranslationCallback implements ResultCallback {
    public final ResultCallback callback;
    public final List items;

    public CategoryTranslationCallback(ResultCallback resultCallback, List list) {
        this.callback = resultCallback;
        this.items = list;
    }

    @Override // app.network.ResultCallback
    public void onResult(boolean z, @Nullable Object... objArr) {
        // A fresh main-looper Handler per call lets onResult be invoked from any thread.
        new Handler(Looper.getMainLooper()).post(new ListSaveNotifier(z, objArr, this.callback, this.items));
    }
}
