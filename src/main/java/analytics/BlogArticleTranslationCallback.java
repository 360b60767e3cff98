package analytics;

import android.os.Handler;
import android.os.Looper;

import app.network.ResultCallback;

import java.util.List;

/**
 * Receives blog articles' translation and hands it on on the main thread: the translated list (or,
 * on failure, the one given) is stored and delivered as a success.
 */
public class BlogArticleTranslationCallback implements ResultCallback {

    public final ResultCallback delegate;
    public final List items;

    public BlogArticleTranslationCallback(ResultCallback delegate, List items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(boolean success, Object... args) {
        List articles = success && args != null && args.length > 0 ? (List) args[0] : items;
        new Handler(Looper.getMainLooper()).post(() -> {
            RealmHelper.saveBlogArticles(articles);
            delegate.onResult(true, articles);
        });
    }
}
