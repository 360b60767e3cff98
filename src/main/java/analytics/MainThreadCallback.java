package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callback.LoginResultRunnable;
import app.model.CachedResponse;
import app.network.AppConfigHelper;
import app.network.ResultCallback;

/**
 * A page's translation answer, moved onto the main thread: the translated page, or the page as
 * loaded when the translation gave nothing, is saved and reported as the untranslated path does.
 */
public class MainThreadCallback implements ResultCallback {

    public final AppConfigHelper helper;
    public final CachedResponse page;

    public MainThreadCallback(AppConfigHelper helper, CachedResponse page) {
        this.helper = helper;
        this.page = page;
    }

    @Override
    public void onResult(boolean ok, @Nullable Object... results) {
        Object shown = ok && results != null && results.length > 0 ? results[0] : page;
        new Handler(Looper.getMainLooper()).post(new LoginResultRunnable(shown, helper, 2));
    }
}
