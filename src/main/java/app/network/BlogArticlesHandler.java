/*
 * Turns a blog articles query result into BlogArticle objects and passes them to RealmHelper for
 * saving, along with paging state. On a success whose data has a query result, each article edge
 * becomes one BlogArticle with its optional fields copied. hasNextPage comes from the connection's
 * pageInfo and the cursor from the last edge. Any other result, or a success that yields no
 * articles, is reported under "getBlogArticleByIds" and ends with callback.onResult(false);
 * otherwise the callback is handed on inside a RealmObjectHelper.
 */
package app.network;

import analytics.RealmHelper;
import app.model.BlogArticle;
import app.model.ProductDetail;
import app.model.Tag2;
import io.realm.Realm;
import io.realm.RealmList;
import shop.BasketModels;
import shop.LoginResult;

public final class BlogArticlesHandler implements Runnable {
    public final LoginResult login;

    public final ResultCallback callback;

    public final BasketModels.QueryBuilder query;

    public BlogArticlesHandler(LoginResult login, ResultCallback callback, BasketModels.QueryBuilder query) {
        this.login = login;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run() {
        RealmList articles;
        String cursor;
        boolean hasNextPage;
        LoginResult result = this.login;
        ResultCallback callback = this.callback;
        BasketModels.QueryBuilder query = this.query;
        boolean isSuccess = result instanceof LoginResult.LoginSuccess;
        // The tests run left to right, so each cast happens only after the test before it passed.
        // A failed result or missing data leaves articles null, which the empty check below turns
        // into a reported failure.
        if(!isSuccess || ((LoginResult.LoginSuccess) result).response.data == null || ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).query() == null) {
            cursor = null;
            hasNextPage = false;
            articles = null;
        }
        else {
            BasketModels.BlogNode connection = (BasketModels.BlogNode) ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).query();
            articles = new RealmList();
            for(Object edge: connection.getArticles().getEdges()) {
                BlogArticle article = new BlogArticle();
                // Each field is copied only when the node has it, so an article missing a title,
                // author or body keeps whatever default BlogArticle gives that field.
                if(((BasketModels.EdgeNode) edge).getNode().getId() != null) {
                    article.setId(((BasketModels.EdgeNode) edge).getNode().getId().id);
                }
                if(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).getTitle() != null) {
                    article.setTitle(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).getTitle());
                }
                if(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).author() != null) {
                    // Only the author's name is kept, not the whole author node.
                    article.setAuthor(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).author().name());
                }
                if(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).bodyHtml() != null) {
                    article.setContent(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).bodyHtml());
                }
                // The articles query selects the article's web link (onlineStoreUrl), not its date.
                if(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).onlineStoreUrl() != null) {
                    article.T(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).onlineStoreUrl());
                }
                if(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).tags() != null) {
                    RealmList tags = new RealmList();
                    // Tags keep the response order, one Tag2 per string.
                    for(Object tagName: ((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).tags()) {
                        Tag2 tag = new Tag2();
                        tag.setValue((String) tagName);
                        tags.add(tag);
                    }
                    article.setTags(tags);
                }
                if(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).getImage() != null) {
                    ProductDetail productDetail = new ProductDetail();
                    // The image goes into a ProductDetail: its id becomes the detail's id and its
                    // src URL becomes the detail's title.
                    productDetail.setId(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).getImage().getId().id);
                    productDetail.setTitle(((BasketModels.ArticleNode) ((BasketModels.EdgeNode) edge).getNode()).getImage().getSrc());
                    article.setProductDetail(productDetail);
                }
                articles.add(article);
            }
            if(((LoginResult.LoginSuccess) result).response.data == null || ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).query() == null) {
                hasNextPage = false;
            }
            else {
                hasNextPage = ((BasketModels.PageInfoNode) ((BasketModels.BlogNode) ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).query()).getArticles().get("pageInfo")).getHasNextPage().booleanValue();
            }
            // The last edge's cursor marks where the next page starts. With three edges it is read
            // from the edge at index 2; with none the cursor is null.
            int count = connection.getArticles().getEdges().size() > 0 ? connection.getArticles().getEdges().size() : 0;
            if(count > 0) {
                cursor = (String) ((BasketModels.EdgeNode) connection.getArticles().getEdges().get(count - 1)).get("cursor");
            }
            else {
                cursor = null;
            }
        }
        // A success with zero articles is treated like a failure: it is reported and the callback
        // gets false.
        if(articles == null || articles.size() <= 0) {
            ErrorReporter.report(query, result, "Shopify", "getBlogArticleByIds", null);
            callback.onResult(false);
            return;
        }
        String lastCursor = cursor == null ? null : cursor;
        Realm realm = Realm.getDefaultInstance();
        try {
            // On this path the callback is not called here; it goes to RealmObjectHelper together
            // with the cursor, hasNextPage, query and result.
            RealmHelper.saveBlogArticles(articles, new RealmObjectHelper(callback, lastCursor, hasNextPage, query, result));
        }
        finally {
            // The finally block closes the Realm instance even when saving throws.
            realm.close();
        }
    }
}
