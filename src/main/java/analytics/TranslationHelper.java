/*
 * Static helpers that send page, blog, article and collection text for translation. Each method
 * checks the LangShop plugin first, then Weglot, then neither. The Weglot branch flattens fields
 * into JsonEntry records (index, key, type, value) and sends them with
 * WeglotUtils.sendTranslationBatch. A callback object receives the same entry list together with
 * the source objects. Collections are the only content that LangShop translates. The other three
 * methods answer at once with false and an empty array. If both plugins are enabled, LangShop wins
 * in every method.
 */
package analytics;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.AppPlugin;
import app.model.BlogArticle;
import app.model.CachedResponse;
import app.model.Category;
import app.model.Item;
import app.network.ResultCallback;
import app.translation.JsonEntry;

public class TranslationHelper {

    // ==================== PAGE TRANSLATE ====================

    public static void translatePage(CachedResponse item, ResultCallback callback) {

        // Because LangShop is checked first, a page is never sent to Weglot when LangShop is on.
        if (AppPlugin.isLangshopEnabled()) {
            // LangShop: reply immediately
            callback.onResult(false, new Object[]{});
        } else if (AppPlugin.isWeglotEnabled()) {

            // Weglot path
            ArrayList<JsonEntry> weglotItems = new ArrayList<>();

            // Page model fields -> JsonEntry (type "page")
            if (!TextUtils.isEmpty(item.getTitle())) {
                // A page is one object, so its entries all use index 0. Title and description are
                // told apart only by key.
                JsonEntry jEntry = new JsonEntry();
                jEntry.index = 0;
                jEntry.key = "keyName";
                jEntry.type = "page";
                jEntry.value = item.getTitle();
                weglotItems.add(jEntry);
            }
            // Empty fields are skipped, so the list can hold zero, one or two entries. It is sent
            // in any case.
            if (!TextUtils.isEmpty(item.getDescription())) {
                JsonEntry jEntry = new JsonEntry();
                jEntry.index = 0;
                jEntry.key = "keyDesc";
                jEntry.type = "page";
                jEntry.value = item.getDescription();
                weglotItems.add(jEntry);
            }

            // PageFieldsCallback receives the same list that was sent, along with the page and the
            // caller's callback.
            WeglotUtils.sendTranslationBatch(
                    WeglotUtils.buildTranslateUrl(),
                    weglotItems,
                    new PageFieldsCallback(weglotItems, item, callback)
            );
        } else {
            // No provider
            callback.onResult(false, new Object[]{});
        }
    }

    // ==================== BLOG TRANSLATE ====================
    public static void translateBlogs(final List<BlogArticle> blogArticles, ResultCallback callback) {

        if (AppPlugin.isLangshopEnabled()) {
            // LangShop: reply immediately
            callback.onResult(false, new Object[]{});
        } else if (AppPlugin.isWeglotEnabled()) {

            // Build Weglot model fields -> JsonEntry (type "blog")
            ArrayList<JsonEntry> weglotFlat = new ArrayList<>();
            // Index i ties each entry to the article's position in blogArticles. For example,
            // article 2 with both title and body adds two entries with index 2, keyed keyName and
            // keyDesc.
            for (int i = 0; i < blogArticles.size(); i++) {
                BlogArticle blog = blogArticles.get(i);

                // Each article's entries are built separately and then appended, so the flat list
                // keeps article order with the title before the body.
                ArrayList<JsonEntry> entries = new ArrayList<>();

                // title
                if (!TextUtils.isEmpty(blog.getTitle())) {
                    JsonEntry jEntry = new JsonEntry();
                    jEntry.index = i;
                    jEntry.key = "keyName";
                    jEntry.type = "blog";
                    jEntry.value = blog.getTitle();
                    entries.add(jEntry);
                }

                // bodyHtml
                if (!TextUtils.isEmpty(blog.getBodyHtml())) {
                    JsonEntry jEntry = new JsonEntry();
                    jEntry.index = i;
                    jEntry.key = "keyDesc";
                    jEntry.type = "blog";
                    jEntry.value = blog.getBodyHtml();
                    entries.add(jEntry);
                }

                weglotFlat.addAll(entries);
            }

            // The original list object is passed on with the flattened entries. Both are needed to
            // map the results back.
            WeglotUtils.sendTranslationBatch(
                    WeglotUtils.buildTranslateUrl(),
                    weglotFlat,
                    new BlogFieldsCallback(weglotFlat, blogArticles, callback)
            );
        } else {
            // No provider
            callback.onResult(false, new Object[]{});
        }
    }

    // ==================== ARTICLE TRANSLATE ====================
    public static void translateArticles(final List<Item> articleList, ResultCallback callback) {

        if (AppPlugin.isLangshopEnabled()) {
            // LangShop: reply immediately
            callback.onResult(false, new Object[]{});
        } else if (AppPlugin.isWeglotEnabled()) {

            // Build Weglot model fields -> JsonEntry
            ArrayList<JsonEntry> weglotItems = new ArrayList<>();
            for (int i = 0; i < articleList.size(); i++) {
                Item article = articleList.get(i);
                // Index i is given to buildProductItems, so entries for article i carry that
                // position.
                ArrayList<JsonEntry> itemEntries = WeglotUtils.buildProductItems(article, i);
                weglotItems.addAll(itemEntries);
            }


            // MainThreadResultForwarder receives the entry list, the articles and the caller's
            // callback.
            WeglotUtils.sendTranslationBatch(
                    WeglotUtils.buildTranslateUrl(),
                    weglotItems,
                    new MainThreadResultForwarder(weglotItems, articleList, callback)
            );

        } else {
            // No provider
            callback.onResult(false, new Object[]{});
        }
    }

    // ==================== COLLECTION TRANSLATE ====================
    public static void translateProducts(final List<Category> category, ResultCallback callback) {

        if (AppPlugin.isLangshopEnabled()) {
            final long tTotalStart = System.currentTimeMillis();

            // Without loaded app categories there is nothing to match, so the call answers false
            // and sends no request.
            List<CategoryDto> listCollective = BelritoApplication.instance.categories;
            if (listCollective==null||listCollective.size()<=0) {
                callback.onResult(false, new Object[]{});
                return;
            }

            // Keep the categories whose handle matches a known collection
            ArrayList<Category> mainCategory = new ArrayList<>();

            // Each input category is kept when some app category has a non-empty b() and a
            // normalized c() equal to its normalized handle. The break adds each input category at
            // most once, and input order is kept.
            for (Category mainCat : category) {
                Iterator<CategoryDto> ih = BelritoApplication.instance.categories.iterator();
                while (ih.hasNext()) {
                    CategoryDto ih_product = ih.next();
                    if (ih_product.b() != null && !TextUtils.isEmpty(ih_product.b().toString())) {
                        if (AppUtils.normalizeHandle(ih_product.c()).equals(AppUtils.normalizeHandle(mainCat.getHandle()))) {
                            mainCategory.add(mainCat);
                            break;
                        }
                    }
                }
            }

            // Build ONE request for the matched categories only
            ArrayList<JsonEntry> mainEntries = WeglotUtils.buildCollectionItems(mainCategory);

            // LangShop uses sendTranslationRequest on the langshop host's /translate path, not the
            // Weglot batch URL. LineItemMergeCallback receives both the matched list and the full
            // input list.
            WeglotUtils.sendTranslationRequest(
                    app.network.ServiceHosts.langshop + "/translate",
                    mainEntries,
                    new LineItemMergeCallback(mainEntries, mainCategory, category, callback)
            );

        } else if (AppPlugin.isWeglotEnabled()) {

            // Weglot translates every input category, with no matching step.
            ArrayList<JsonEntry> weglotItems = WeglotUtils.buildCollectionItems(category);

            WeglotUtils.sendTranslationBatch(
                    WeglotUtils.buildTranslateUrl(),
                    weglotItems,
                    new FillOtherListCallback(weglotItems, category, callback)
            );

        } else {
            // No provider
            callback.onResult(false, new Object[]{});
        }
    }
}
