package app.network;

import androidx.annotation.Nullable;

import java.util.List;

import app.model.BlogArticle;
import io.realm.Realm;

/**
 * Keeps an article opened by its handle once its texts are translated (or as it came, when
 * translation fails) and gives its id to the caller (the article screen reads it by id).
 */
public final class ArticleSaveCallback implements ResultCallback {
    public final ResultCallback listener;
    public final BlogArticle article;

    public ArticleSaveCallback(ResultCallback listener, BlogArticle article) {
        this.listener = listener;
        this.article = article;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        BlogArticle saved = article;
        if (success && args != null && args.length > 0 && args[0] instanceof List && !((List<?>) args[0]).isEmpty()) {
            saved = (BlogArticle) ((List<?>) args[0]).get(0);
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(saved);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            realm.close();
        }
        listener.onResult(true, saved.id);
    }
}
