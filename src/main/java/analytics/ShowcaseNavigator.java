package analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;

import java.util.List;

import app.network.ArticleFetchCallback;
import app.network.ErrorReporter;
import graphql.GraphqlEscaper;
import kotlin.Unit;
import lookups.HandleFieldsQuery;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Opens a store link of a web page in the app's own screen: a product or a collection by its
 * handle, a blog, the sign-in and sign-up screens. A product or collection the store does not
 * know is loaded in the page instead (and remembered in openedUrls, so the page keeps it). With
 * finish set, the page's activity closes once the native screen is open.
 */
public final class ShowcaseNavigator {

    private ShowcaseNavigator() {
    }

    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, CommonLoginActivity.class));
    }

    public static void openRegister(Activity activity) {
        activity.startActivity(new Intent(activity, CommonSignUpActivity.class));
    }

    /** The product of this handle, read from the store and kept, on its detail screen. */
    public static void openProduct(Activity activity, String handle, String url, List<String> openedUrls,
                                   WebView webView, boolean finish) {
        BasketModels.QueryBuilder query = BasketModels.createQuery(AppUtils.fragmentSpecs(),
                root -> root.addHandle(handle, HandleFieldsQuery.INSTANCE));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            Object product = field((LoginResult) result, "product");
            if (!(product instanceof BasketModels.ProductNode)) {
                ErrorReporter.report(query, result, "Shopify", "getShopifyProductByHandle", null);
                loadInPage(url, openedUrls, webView);
                return Unit.INSTANCE;
            }
            RealmHelper.loadProductDetails(PageMapper.mapProduct((BasketModels.ProductNode) product), (success, args) -> {
                if (!success) {
                    loadInPage(url, openedUrls, webView);
                    return;
                }
                String productId = ((app.model.Item) args[0]).getIdOrEmpty();
                Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
                intent.putExtra("productId", productId);
                intent.putExtra("productIdList", new String[]{productId});
                open(activity, intent, finish);
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * The products of the collection of this handle, on the collection screen; the collection is
     * kept as its category first (CheckoutApi), as the list and the title read it before the
     * start has stored the categories.
     */
    public static void openCollection(Activity activity, String handle, String url, List<String> openedUrls,
                                      WebView webView, boolean finish) {
        app.network.CheckoutApi.fetchProductsByHandle(handle, success -> {
            if (!success) {
                loadInPage(url, openedUrls, webView);
                return;
            }
            Intent intent = new Intent(activity, CommonCategoryActivity.class);
            try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                intent.putExtra("categoryId",
                        RealmHelper.findCategoryByHandle(realm, handle).getCategoryId());
            }
            open(activity, intent, finish);
        });
    }

    /**
     * The blog a /blogs/<handle> link names, on the blog screen (DialogResultCallback), or the
     * article of a /blogs/<handle>/<article> link, kept and shown on the article screen
     * (ArticleFetchCallback, then DialogValueDispatcher); a progress dialog shows meanwhile. A
     * blog or article the store does not know opens nothing.
     */
    public static void openBlog(Uri uri, Activity activity, boolean finish) {
        List<String> segments = uri.getPathSegments();
        int index = segments.indexOf("blogs");
        if (index < 0 || index + 1 >= segments.size()) {
            return;
        }
        String handle = segments.get(index + 1);
        android.app.AlertDialog dialog = AppUtils.showProgressDialog(activity);
        dialog.show();
        if (index + 2 < segments.size()) {
            // The blog answers under "node", where ArticleFetchCallback reads its article.
            String article = segments.get(index + 2);
            BasketModels.QueryBuilder query = BasketModels.createQuery(AppUtils.fragmentSpecs(), root -> {
                root.field("node:blog");
                root.builder.append("(handle:");
                GraphqlEscaper.appendEscaped(root.builder, handle);
                root.builder.append("){articleByHandle(handle:");
                GraphqlEscaper.appendEscaped(root.builder, article);
                root.builder.append("){id,title,authorV2{name},contentHtml,publishedAt,tags,blog{id,title}}}");
            });
            BelritoApplication.instance.graphClient().query(query)
                    .enqueue(new ArticleFetchCallback(new DialogValueDispatcher(dialog, activity, finish)));
            return;
        }
        BasketModels.QueryBuilder query = BasketModels.createQuery(AppUtils.fragmentSpecs(), root -> {
            root.field("blog");
            root.builder.append("(handle:");
            GraphqlEscaper.appendEscaped(root.builder, handle);
            root.builder.append("){id,title}");
        });
        app.network.ResultCallback opener = new DialogResultCallback(dialog, activity, finish);
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            Object blog = field((LoginResult) result, "blog");
            if (!(blog instanceof BasketModels.JsonObjectNode)) {
                ErrorReporter.report(query, result, "Shopify", "getShopifyBlogByHandle", null);
                opener.onResult(false);
                return Unit.INSTANCE;
            }
            BasketModels.JsonObjectNode node = (BasketModels.JsonObjectNode) blog;
            opener.onResult(true, node.getId().id, node.getTitle());
            return Unit.INSTANCE;
        });
    }

    /** A root field of a successful answer, or null. */
    private static Object field(LoginResult result, String name) {
        if (!(result instanceof LoginResult.LoginSuccess)) {
            return null;
        }
        BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) result).response.data;
        return data == null ? null : data.fields.get(name);
    }

    private static void open(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /** The link stays in the page: it is loaded there and not taken over again. */
    private static void loadInPage(String url, List<String> openedUrls, WebView webView) {
        openedUrls.add(url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
