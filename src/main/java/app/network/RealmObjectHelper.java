package app.network;

import androidx.annotation.Nullable;

import shop.BasketModels;
import shop.LoginResult;

/**
 * Answers a blog-articles page once the articles are stored: true with the cursor to continue
 * after and whether more follow; a failed save is reported and answers false.
 */
public final class RealmObjectHelper implements ResultCallback {
    public final ResultCallback callback;
    public final String cursor;
    public final boolean hasNextPage;
    public final BasketModels.QueryBuilder query;
    public final LoginResult result;

    public RealmObjectHelper(ResultCallback callback, String cursor, boolean hasNextPage, BasketModels.QueryBuilder query,
                             LoginResult result) {
        this.callback = callback;
        this.cursor = cursor;
        this.hasNextPage = hasNextPage;
        this.query = query;
        this.result = result;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (!success) {
            ErrorReporter.report(query, result, "Shopify", "getBlogArticleByIds", null);
            callback.onResult(false);
            return;
        }
        callback.onResult(true, cursor, hasNextPage);
    }
}
