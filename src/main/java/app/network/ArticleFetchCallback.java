/*
 * Turns an articleByHandle query result into a BlogArticle and hands it, wrapped in a one-element
 * RealmList, to RealmHelper.fetchTranslatedList together with an ArticleSaveCallback that carries
 * the listener and the article. Every failure ends in listener.onResult(false) instead: a
 * non-success result, missing data or query root, or no article under that key. Only fields
 * present in the response are copied, so an absent author, title, date, body, blog or tag list
 * leaves the BlogArticle's default for that field.
 */
package app.network;

import android.text.TextUtils;

import analytics.RealmHelper;
import app.model.BlogArticle;
import app.model.ProductDetail;
import app.model.Tag2;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

import java.util.Iterator;

/**
 * Maps the {@code articleByHandle} result to a {@link BlogArticle} and passes it
 * on to {@link RealmHelper#fetchTranslatedList}.
 */
public final class ArticleFetchCallback implements Function1 {
    public final ResultCallback listener;

    @Override
    public final Object invoke(Object p0) {
        ResultCallback listener = this.listener;
        LoginResult loginResult = (LoginResult) p0;
        if (loginResult instanceof LoginResult.LoginSuccess) {
            LoginResult.LoginSuccess loginSuccess = (LoginResult.LoginSuccess) loginResult;
            Object data = loginSuccess.response.data;
            // Both the data payload and its query root must exist before the article lookup,
            // otherwise the get below would dereference null.
            if (data == null || ((BasketModels.JsonObjectNode) data).query() == null) {
                listener.onResult(false);
                return Unit.INSTANCE;
            }
            BasketModels.ArticleNode article = (BasketModels.ArticleNode) ((BasketModels.JsonObjectNode) loginSuccess.response.data).query().get("articleByHandle");
            BlogArticle blogArticle = null;
            if (article != null) {
                blogArticle = new BlogArticle();
                // The id is copied unconditionally, while every other field below is set only when
                // the response provides it.
                blogArticle.setId(article.getId().id);
                if (article.author() != null && !TextUtils.isEmpty(article.author().name())) {
                    blogArticle.setAuthor(article.author().name());
                }
                if (!TextUtils.isEmpty(article.getTitle())) {
                    blogArticle.setTitle(article.getTitle());
                }
                if (article.publishedAt() != null) {
                    blogArticle.setCreateDate(article.publishedAt().toDate());
                }
                if (!TextUtils.isEmpty(article.bodyHtml())) {
                    blogArticle.setBodyHtml(article.bodyHtml());
                }
                // The parent blog is stored as a ProductDetail holding only its id and title.
                if (article.blog() != null) {
                    ProductDetail productDetail = new ProductDetail();
                    productDetail.setId(article.blog().getId().id);
                    productDetail.setTitle(article.blog().getTitle());
                    blogArticle.setBlog(productDetail);
                }
                // Each tag string becomes its own Tag2 in order, e.g. tags ["news","sale"] yield a
                // two-element RealmList with those names.
                if (article.tags() != null) {
                    RealmList<Tag2> realmList = new RealmList<>();
                    Iterator<String> it = article.tags().iterator();
                    while (it.hasNext()) {
                        Tag2 tag2 = new Tag2();
                        tag2.setTagName(it.next());
                        realmList.add(tag2);
                    }
                    blogArticle.setTags(realmList);
                }
            }
            if (blogArticle == null) {
                listener.onResult(false);
                return Unit.INSTANCE;
            }
            RealmList<BlogArticle> articles = new RealmList<>();
            articles.add(blogArticle);
            io.realm.Realm.getDefaultInstance().close();
            // The listener is not answered here; ArticleSaveCallback receives it along with the
            // article for the step after translation.
            RealmHelper.fetchTranslatedList(articles, new ArticleSaveCallback(listener, blogArticle));
            return Unit.INSTANCE;
        }
        listener.onResult(false);
        return Unit.INSTANCE;
    }

    public ArticleFetchCallback(ResultCallback listener) {
        this.listener = listener;
    }
}
