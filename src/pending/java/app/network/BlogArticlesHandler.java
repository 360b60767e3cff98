package app.network;

import analytics.RealmHelper;
import app.model.BlogArticle;
import app.model.ProductDetail;
import app.model.Tag2;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * Maps a page of blog articles, records where the next page starts, and stores them before calling
 * back.
 */
public final class BlogArticlesHandler implements Runnable {
    public final ba.b_2 login;

    public final ResultCallback callback;

    public final ba.o_2.fa query;

    public BlogArticlesHandler(ba.b_2 login, ResultCallback callback, ba.o_2.fa query) {
        this.login = login;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run() {
        RealmList articles;
        String cursor;
        boolean hasNextPage;
        ba.b_2 result = this.login;
        ResultCallback callback = this.callback;
        ba.o_2.fa query = this.query;
        boolean isSuccess = result instanceof ba.b_2.b_3;
        if(!isSuccess || ((ba.b_2.b_3) result).a.b == null || ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).q() == null) {
            cursor = null;
            hasNextPage = false;
            articles = null;
        }
        else {
            ba.o_2.r_2 connection = (ba.o_2.r_2) ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).q();
            articles = new RealmList();
            for(Object edge: connection.n().n()) {
                BlogArticle article = new BlogArticle();
                // Each field is copied only when the response has it, so missing fields keep the
                // BlogArticle defaults.
                if(((ba.o_2.h_2) edge).n().getId() != null) {
                    article.setId(((ba.o_2.h_2) edge).n().getId().a);
                }
                if(((ba.o_2.h_2) edge).n().s() != null) {
                    article.setTitle(((ba.o_2.h_2) edge).n().s());
                }
                if(((ba.o_2.h_2) edge).n().n() != null) {
                    article.setAuthor(((ba.o_2.h_2) edge).n().n().n());
                }
                if(((ba.o_2.h_2) edge).n().o() != null) {
                    article.setContent(((ba.o_2.h_2) edge).n().o());
                }
                if(((ba.o_2.h_2) edge).n().q() != null) {
                    article.setPublishedAt(((ba.o_2.h_2) edge).n().q());
                }
                if(((ba.o_2.h_2) edge).n().r() != null) {
                    RealmList tags = new RealmList();
                    for(Object tagName: ((ba.o_2.h_2) edge).n().r()) {
                        Tag2 tag = new Tag2();
                        tag.setValue((String) tagName);
                        tags.add(tag);
                    }
                    article.setTags(tags);
                }
                if(((ba.o_2.h_2) edge).n().p() != null) {
                    ProductDetail productDetail = new ProductDetail();
                    productDetail.setId(((ba.o_2.h_2) edge).n().p().getId().a);
                    productDetail.setTitle(((ba.o_2.h_2) edge).n().p().n());
                    article.setProductDetail(productDetail);
                }
                articles.add(article);
            }
            if(((ba.b_2.b_3) result).a.b == null || ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).q() == null) {
                hasNextPage = false;
            }
            else {
                // hasNextPage is read from the connection's pageInfo, which sits next to the
                // edges.
                hasNextPage = ((ba.o_2.p8_2) ((ba.o_2.r_2) ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).q()).n().e("pageInfo")).n().booleanValue();
            }
            // The cursor of the last edge is where the next page starts. With 3 edges, it is the
            // cursor at index 2.
            int count = connection.n().n().size() > 0 ? connection.n().n().size() : 0;
            if(count > 0) {
                cursor = (String) ((ba.o_2.h_2) connection.n().n().get(count - 1)).e("cursor");
            }
            else {
                cursor = null;
            }
        }
        // An empty article list counts as a failure even when the request itself succeeded. It is
        // logged, false is returned, and nothing is saved.
        if(articles == null || articles.size() <= 0) {
            AnalyticsLogger.logError(query, result, "Shopify", "getBlogArticleByIds", null);
            callback.onResult(false);
            return;
        }
        String lastCursor = cursor == null ? null : cursor;
        Realm.U();
        // The callback, cursor and hasNextPage go to RealmObjectHelper, which runs after the
        // articles are saved.
        RealmHelper.saveBlogArticles(articles, new RealmObjectHelper(callback, lastCursor, hasNextPage, query, result));
    }
}
