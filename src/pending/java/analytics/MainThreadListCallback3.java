package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.network.ResultCallback;

/**
 * Moves a blog translation result onto the main thread, stores the articles there (the translated
 * list, or the given one if the translation failed) and hands them on, always as success.
 */
public class MainThreadListCallback3 implements ResultCallback {
    public final ResultCallback callback;
    public final List articles;

    public MainThreadListCallback3(ResultCallback callback, List articles) {
        this.callback = callback;
        this.articles = articles;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List result = success && args != null && args.length > 0 ? (List) args[0] : articles;
            RealmHelper.saveBlogArticles(result);
            callback.onResult(true, result);
        });
    }
}
