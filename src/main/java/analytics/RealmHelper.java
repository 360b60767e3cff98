/*
 * Holds the app's static reads and writes against Realm, plus the code that passes fetched lists
 * through translation before handing them back. Lookups run a query on a given Realm or on the
 * default instance and return the first match, all matches, or a 20-item page of them, with null
 * meaning no row. Most save methods share one pattern: commit any open transaction, begin a new
 * one, upsert every model by primary key, commit, and print any exception. clearUserData snapshots
 * the rows it keeps, deletes the whole database, writes them back, then clears preference keys.
 * The translate and fetch methods answer a ResultCallback either through a translation helper or
 * by posting a runnable to the main looper.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import callback.ResultWrapper;
import dispatch.ListReplyRunnable;
import app.model.AppPlugin;
import model.AppSettings;
import app.model.BlogArticle;
import app.model.CachedResponse;
import app.model.Category;
import app.model.Configuration;
import app.model.ContactItem;
import app.model.Customer;
import app.model.Item;
import app.model.Label;
import model.MenuEntry;
import app.model.MenuItem;
import app.model.Notification2;
import app.model.ProductEntity;
import app.model.Showcase;
import app.model.StoreConfig;
import app.model.Tag;
import app.network.ResultCallback;
import runner.ListDeliveryRunnable;
import task.ProductTask;
import app.translation.JsonEntry;
import worker.ListResultRunnable;

public class RealmHelper {

    /**
     * Makes two lookups, each on its own default instance: the variant by its id field, then the
     * product named by that variant's product id. The variant must exist, since a null entity
     * throws on getProductId() and nothing here catches it.
     */
    public static Item findProductOfVariant(String variantId){
        ProductEntity entity = RealmHelper.findVariantByUniqueId(Realm.getDefaultInstance(), variantId);
        return  RealmHelper.findProductById(Realm.getDefaultInstance(), entity.getProductId());
    }

    /**
     * Builds hideFromSearch == false AND (categoryID == a OR categoryID == b ...). For ids ["7",
     * "9"] the group reads equalTo 7, or(), equalTo 9, because the position counter puts or() only
     * before the second and later terms.
     */
    public static RealmResults<Category> findCategoriesByCategoryIds(Realm realm, RealmList<String> categoryIds) {
        RealmQuery<Category> query = realm.where(Category.class).equalTo("hideFromSearch", false);
        realm.checkIfValid();
        query.beginGroup();
        int position = 0;
        for (String field : categoryIds) {
            if (position != 0) {
                query.or();
            }
            query.equalTo("categoryID", field);
            position++;
        }
        query.endGroup();
        return query.findAll();
    }

    /**
     * Loads every stored product and scans its variants, with no query on the variant id. An empty
     * or null variantId never matches, so the result is null. The break leaves only the variant
     * loop, so the scan goes on over later products and the last product with a match is returned.
     */
    public static Item findProductByVariantId(String variantId) {
        Realm realm = Realm.getDefaultInstance();
        List<Item> products = realm.where(Item.class).findAll();
        Item productFound = null;
        for (Item product : products) {
            List<ProductEntity> variants = product.getVariants();
            for (ProductEntity variant : variants) {
                if(!TextUtils.isEmpty(variantId) && variantId.equals(variant.getShopifyVariantUniqueId())) {
                    productFound = product;
                    break;
                }
            }
        }
        return productFound;
    }

    public static Item findProductById(Realm realm, String id) {
        // The "" + id concatenation turns a null id into the text "null", so a null id looks for a
        // product whose id is literally that string rather than failing.
        RealmQuery<Item> query = realm.where(Item.class).equalTo("id", "" + id);
        Item product = query.findFirst();
        return product;
    }

    /**
     * Returns the first AppSettings row, or null when none is stored.
     */
    public static AppSettings getAppSettings(Realm realm) {
        RealmQuery<AppSettings> query = realm.where(AppSettings.class);
        AppSettings settings = query.findFirst();
        return settings;
    }

    /**
     * Returns the first Configuration row, or null. getSortedMenuItems calls a method on this
     * result without a null check, so it relies on the row being present.
     */
    public static Configuration getFirstAppConfig(Realm realm) {
        RealmQuery<Configuration> query = realm.where(Configuration.class);
        Configuration settings = query.findFirst();
        return settings;
    }

    /**
     * Committing a transaction left open first is what lets beginTransaction succeed, since Realm
     * throws on a nested begin. The method returns the argument as passed, not the managed object
     * that copyToRealmOrUpdate yields, and returns null when anything throws.
     */
    public static Customer saveSettings(Realm realm, Customer settings) {
        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(settings);
            realm.commitTransaction();
            return settings;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first Customer row, or null. clearUserData, updateSettingsDate and the
     * getCustomer and findUser aliases all read the session through this method.
     */
    public static Customer getAppSettingsEntity(Realm realm) {
        RealmQuery<Customer> query = realm.where(Customer.class);
        Customer settings = query.findFirst();
        return settings;
    }

    /**
     * Follows the same commit, begin, upsert, commit pattern as saveSettings, for the AppSettings
     * row.
     */
    public static AppSettings saveAppSettings(AppSettings setting, Realm realm) {
        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(setting);
            realm.commitTransaction();
            return setting;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same pattern again for the StoreConfig row that getSettings reads back.
     */
    public static StoreConfig saveGlobalSetting(StoreConfig setting, Realm realm) {
       try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(setting);
            realm.commitTransaction();
            return setting;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * With no stored Customer, a new one is built and upserted through saveSettings, and that
     * unmanaged object is returned. Otherwise the managed row is changed in place, which Realm
     * allows only inside a write transaction, so the setters sit between begin and commit.
     */
    public static Customer updateSettingsDate(Realm realm, String accessToken, Date createdDate) {
        Customer settings = getAppSettingsEntity(realm);
        if (settings == null) {
            settings = new Customer();
            // The level of 1 matters later: clearUserData writes a kept customer back only when
            // its level equals 1.
            settings.setLevel(1);
            settings.setAccessToken(accessToken);
            settings.setCreatedDate(createdDate);
            saveSettings(realm, settings);
        } else {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            settings.setAccessToken(accessToken);
            settings.setCreatedDate(createdDate);
            realm.commitTransaction();
        }
        return settings;
    }

    /**
     * Runs in a fixed order. It copies the rows that must survive into unmanaged objects (tags,
     * labels and, with keepSession, customer fields and favourite ids), wipes the database in one
     * transaction, and writes the copies back. It then removes preference keys by flag. Any
     * exception along the way is printed and ends the method at that point.
     */
    public static void clearUserData(Realm realm, Context context, boolean keepSession, boolean keepSettings) {
        try {
            Customer customer = new Customer();
            // copyFromRealm gives detached copies that stay readable after deleteAll and can be
            // upserted again.
            List<Tag> tagResult = realm.copyFromRealm(realm.where(Tag.class).findAll());
            List<Label> userLabels = new ArrayList<>();
            RealmResults<Label> labelResult = realm.where(Label.class).findAll();
            if (labelResult.size() > 0) {
                // Each label is rebuilt with key, valueText and extraText only, so any other Label
                // field is empty when the label is written back.
                for (Label item : labelResult) {
                    Label newitem = new Label();
                    newitem.setKey(item.getKey());
                    newitem.setValueText(item.getValueText());
                    newitem.setExtraText(item.getExtraText());
                    userLabels.add(newitem);
                }
            }

            if (keepSession == true) {
                // Each getter call here runs the Customer query again. Without a stored row, the
                // new customer keeps its constructor defaults and is written back only if its
                // level then equals 1.
                if (getAppSettingsEntity(realm) != null) {
                    customer.level = getAppSettingsEntity(realm).getLevel();
                    customer.phone = getAppSettingsEntity(realm).getPhone();
                    customer.company = getAppSettingsEntity(realm).getCompany();
                    customer.firstName = getAppSettingsEntity(realm).fe();
                    customer.lastName = getAppSettingsEntity(realm).ld();
                    customer.note = getAppSettingsEntity(realm).getNote();
                    customer.createdDate = getAppSettingsEntity(realm).getCreatedDate();
                }

                // Favourites come back sorted by favoriteSequence, so the LinkedHashMap receives
                // the ids in that order. For example, A with sequence 2 and B with sequence 5 give
                // {A=2, B=5}. The products themselves are wiped by deleteAll and not written back;
                // only this map in the application object keeps the ids.
                RealmResults<Item> favouriteList = RealmHelper.getFavoriteProducts(realm);
                if (favouriteList.size() > 0) {
                    for (Item item : favouriteList) {
                        BelritoApplication application = BelritoApplication.instance;
                        String productId = item.getIdOrEmpty();
                        int favoriteSequence = item.getFavoriteSequence();
                        if (application.favIdAndTimeList == null) {
                            application.favIdAndTimeList = new LinkedHashMap<>();
                        }
                        application.favIdAndTimeList.put(productId, favoriteSequence);
                    }
                }
            }

            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            // Every managed object read earlier in this method stops being valid after this call.
            // That is why labels, messages, customer fields and favourite ids are first copied into
            // plain objects or application state.
            realm.deleteAll();
            // Labels are written back whatever the flags say; only the customer and the tags
            // depend on keepSession.
            if (!userLabels.isEmpty()) {
                for (Label item : userLabels) {
                    realm.copyToRealmOrUpdate(item);
                }
            }
            if (keepSession == true) {
                // A stored customer whose level is not 1 is dropped here even when the session is
                // kept.
                if (1 == customer.level) {
                    realm.copyToRealmOrUpdate(customer);
                }
                if (tagResult.size() > 0) {
                    for (Tag item : tagResult) {
                        realm.copyToRealmOrUpdate(item);
                    }
                }
            }
            realm.commitTransaction();


            // The removals below are collected in spe and written once by spe.apply() at the end.
            // The three removals made through the application's preferences are committed one by
            // one as they run.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor spe = sp.edit();

            // if clear session then clear the cart and login stuff 
            if (!keepSession) {
                // Without a kept session, the login and token keys, the email, the push flag, the
                // basket and the favourite list key are removed. The in-memory cart, the
                // favourite-loaded flag and the account fields are reset as well.
                spe.remove("loginToken");
                spe.remove("shopifyToken");
                spe.remove("email");
                spe.remove("subscribedToPush");
                spe.remove("basketItems");
                BelritoApplication.instance.clearCart();
                spe.remove("favoriteteList");
                BelritoApplication.instance.setFavoriteLoaded(Boolean.FALSE);
                BelritoApplication application = BelritoApplication.instance;
                application.accountInfo = null;
                application.accountSession = null;
                AppUtils.clearAccountSession(null);
            }

            // if clear settings then clear the registration id, cached data and currency and language choices
            if (!keepSettings) {
                spe.remove("regId");
                // The first-enter flag is set to false rather than removed, so it reads false
                // afterwards, not whatever default a reader would apply.
                spe.putBoolean("isFirstEnterSuccess", false);
                spe.remove("initialDataJson");
                spe.remove("reviewSortJson");
                spe.remove("pageJson");
                spe.remove("blogJson");
                spe.remove("showcaseJson");
                spe.remove("discountCode");
                spe.remove("currencyCode");
                spe.remove("countryCurrency");
                BelritoApplication.instance.preferences.edit().remove("languageCode").commit();
                BelritoApplication.instance.preferences.edit().remove("shopneyMCSelectedCurrencyCode").commit();
                BelritoApplication.instance.preferences.edit().remove("shopneyMCChanged").commit();
                BelritoApplication.instance.setLanguageCode(null);
                AppUtils.resetAppState();
            }
            spe.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    /**
     * When translation is on, an empty list is answered at once with (true, list) on the calling
     * thread. A non-empty list is wrapped in CategoryTranslationCallback and passed to
     * TranslationHelper.translateProducts. When translation is off, the list is posted
     * untranslated to the main looper inside a ListDeliveryRunnable. Any exception answers
     * onResult(false).
     */
    public static void fetchTranslatedCategories(List response, ResultCallback callback) {
        try {
            if (WeglotUtils.isWeglotEnabled()) {
                if (response.isEmpty()) {
                    callback.onResult(true, response);
                } else {
                    CategoryTranslationCallback resultCallback = new CategoryTranslationCallback(callback, response);
                    TranslationHelper.translateProducts(response, resultCallback);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ListDeliveryRunnable(response, callback, 4));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * The try-with-resources closes the instance this method opened. All categories are upserted
     * in a single transaction.
     */
    public static void saveCategories(List<Category> categories) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (Category item : categories) {
                realm.copyToRealmOrUpdate(item);
            }
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Inside one transaction, each incoming product is matched with its stored copy by id. The
     * stored favourite flag and sequence are set on the incoming object before the upsert, because
     * a fresh copy would otherwise overwrite them. For example, a stored product that is a
     * favourite with sequence 3 arrives with the flag false and is written as a favourite with
     * sequence 3. The incoming objects are changed in place.
     */
    public static void saveProducts(List<Item> products) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (Item product : products) {
                // keep the favourite state of the stored copy
                Item existingProduct = RealmHelper.findProductById(realm, product.getIdOrEmpty());
                if (existingProduct != null) {
                    product.setFavouriteWithSequence(existingProduct.isFavourite(), existingProduct.getFavoriteSequence());
                    // and its viewed mark, which the recently viewed section reads
                    product.Gd(existingProduct.Tb());
                }
                realm.copyToRealmOrUpdate(product);
            }
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Uses the same single-transaction upsert as saveCategories, for blog articles.
     */
    public static void saveBlogArticles(List<BlogArticle> articleList) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (BlogArticle item : articleList) {
                realm.copyToRealmOrUpdate(item);
            }
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same pattern, but a failure logs a fixed tag and message instead of the stack trace.
     */
    public static void saveShowcases(List<Showcase> shocaseList) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (Showcase item : shocaseList) {
                realm.copyToRealmOrUpdate(item);
            }
            realm.commitTransaction();
        } catch (Exception e1) {
            Log.e("showcaseTest", "updateDbShowcaseList2");
        }
    }

    /**
     * Runs one transaction on the default instance for all ids. realm1 is a second
     * getDefaultInstance call on the same thread, which Realm serves from its per-thread cache, so
     * the entry changes below land in the transaction begun on realm. Neither instance is closed
     * here.
     */
    public static void updateCategoriesProducts(ArrayList<String> categoryIds) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        for (String id : categoryIds) {
            Category template = RealmHelper.findCategoryByCategoryId(realm, id);
            Realm realm1 = Realm.getDefaultInstance();
            RealmQuery<MenuEntry> query1 = realm1.where(MenuEntry.class)
                    .equalTo("shopifyReferenceUniqueId", id);
            RealmResults<MenuEntry> items1 = query1.findAll();
            for (MenuEntry item : items1) {
                // Every entry that references the id is marked available. The category id is
                // copied only when the category is found, and the image URL only when that
                // category also has an image.
                item.setAvailable(true);
                if (template != null) {
                    item.setCategoryId(template.getCategoryId());
                    if (template.getImage() != null)
                        item.setImageUrl(template.getImage().getUrl());
                }
            }
        }
        realm.commitTransaction();
    }

    /**
     * Sets the label text of the first Configuration row in its own transaction, on a default
     * instance that is not closed here.
     */
    public static void updateAppSettingsText(String voucherCode) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            // Writes to the first Configuration row. With none stored, the transaction is
            // cancelled and the exception is printed.
            RealmQuery<Configuration> query = realm.where(Configuration.class);
            Configuration settings = query.findFirst();
            if (settings == null) realm.cancelTransaction();
            settings.setLabelText(voucherCode);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like updateAppSettingsText but writes flagOne, with the same handling of a missing
     * row.
     */
    public static void updateAppSettingsFlag(Boolean flag) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            RealmQuery<Configuration> query = realm.where(Configuration.class);
            Configuration settings = query.findFirst();
            if (settings == null) realm.cancelTransaction();
            settings.setFlagOne(flag);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like updateAppSettingsText but writes the given code into nameAlt.
     */
    public static void updateAppSettingsCode(String voucherCode) {
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            RealmQuery<Configuration> query = realm.where(Configuration.class);
            Configuration settings = query.findFirst();
            if (settings == null) realm.cancelTransaction();
            settings.setNameAlt(voucherCode);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same query on the id field as findVariantByUniqueId.
     */
    public static ProductEntity findVariantByUniqueIdAlt(Realm realm, String id) {
        RealmQuery<ProductEntity> query = realm.where(ProductEntity.class)
                .equalTo("id", id);
        ProductEntity variant = query.findFirst();
        return variant;
    }

    /**
     * When translation is on, the callback is wrapped in MainThreadProductCallback. If the first
     * AppPlugin check is set, the wrapper gets onResult(false) with no request. If the second is
     * set, the product's texts are built into JSON entries and sent as a batch, and
     * ProductJsonResultHandler answers the wrapper. When translation is off, a ProductTask is
     * posted to the main looper. Any exception answers the original callback with false.
     */
    public static void loadProductDetails(final Item productTemplate, ResultCallback callback) {
        try {
            if (WeglotUtils.isWeglotEnabled()) {
                MainThreadProductCallback resultCallback = new MainThreadProductCallback(callback, productTemplate);
                if (AppPlugin.isLangshopEnabled()) {
                    resultCallback.onResult(false);
                } else if (AppPlugin.isWeglotEnabled()) {
                    ArrayList<JsonEntry> items = WeglotUtils.buildProductItems(productTemplate, 0);
                    String url = WeglotUtils.buildTranslateUrl();
                    WeglotUtils.sendTranslationBatch(url, items, new ProductJsonResultHandler(items, productTemplate, resultCallback));
                } else
                    resultCallback.onResult(false);
            } else {
                new Handler(Looper.getMainLooper()).post(new ProductTask(productTemplate, callback, 3));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }


    /**
     * Uses the same single-transaction upsert as saveCategories, for menu items.
     */
    public static void saveMenuItems(List<MenuItem> menuItems) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (MenuItem item : menuItems) {
                realm.copyToRealmOrUpdate(item);
            }
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The favourite state is copied from the stored product before any transaction starts. Unlike
     * the other save methods, an open transaction here is cancelled, so its pending writes are
     * discarded. After the cancel, the second isInTransaction check finds none open and commits
     * nothing.
     */
    public static void saveProduct(Item product) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Item existingProduct = RealmHelper.findProductById(realm, product.getIdOrEmpty());
            if (existingProduct != null) {
                product.setFavouriteWithSequence(existingProduct.isFavourite(), existingProduct.getFavoriteSequence());
                // The viewed mark is kept too: the recently viewed section reads it.
                product.Gd(existingProduct.Tb());
            }
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(product);
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Upserts one cached response in its own transaction on a closed-after-use instance.
     */
    public static void savePage(CachedResponse page) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(page);
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the argument as passed when the upsert succeeds, or null when it throws.
     */
    public static ContactItem saveEntity(ContactItem entity) {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(entity);
            realm.commitTransaction();
            return entity;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the MenuEntry with this id, or null. The instance stays open because closing it
     * would invalidate the managed result.
     */
    public static MenuEntry findCartItemById(String id) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<MenuEntry> query = realm.where(MenuEntry.class)
                .equalTo("id", id);
        MenuEntry item = query.findFirst();
        return item;
    }

    /**
     * Deletes the Label whose key equals id, in its own transaction. Without a match it changes
     * nothing and opens no transaction.
     */
    public static void removeCartItemById(String id) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Label> query = realm.where(Label.class)
                .equalTo("key", id);
        Label item = query.findFirst();
        if (item != null) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            RealmObject.deleteFromRealm(item);
            realm.commitTransaction();
        }
    }

    public static Item findProductByHandle(Realm realm, String handle) {
        // Like findProductById, a null handle is concatenated into the text "null" before matching
        // the slug field.
        RealmQuery<Item> query = realm.where(Item.class).equalTo("slug", "" + handle);
        Item product = query.findFirst();
        return product;
    }

    public static Category findCategoryByHandle(Realm realm, String handle) {
        RealmQuery<Category> query = realm.where(Category.class).equalTo("handle", handle);
        Category product = query.findFirst();
        return product;
    }

    /**
     * Matches the id against the cacheKey field of the cached responses.
     */
    public static CachedResponse findPageById(String id) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<CachedResponse> query = realm.where(CachedResponse.class)
                .equalTo("cacheKey", id);
        CachedResponse item = query.findFirst();
        return item;
    }

    /**
     * Matches the handle against the checksum field, not against cacheKey.
     */
    public static CachedResponse findPageByHandle(String handle) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<CachedResponse> query = realm.where(CachedResponse.class)
                .equalTo("checksum", handle);
        CachedResponse item = query.findFirst();
        return item;
    }

    /**
     * A query failure is printed and gives null, the same result as no match.
     */
    public static MenuItem findMenuItemById(Realm realm, String id) {
        try {
            RealmQuery<MenuItem> query = realm.where(MenuItem.class).equalTo("id", id);
            MenuItem condition = query.findFirst();
            return condition;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs a stored StoreConfig row: with none, getShopName() throws on null and nothing here
     * catches it.
     */
    public static String getSettingsShopName() {
        StoreConfig settings = RealmHelper.getSettings(Realm.getDefaultInstance());
        return settings.getShopName();
    }

    /**
     * Has the same precondition as getSettingsShopName.
     */
    public static String getSettingsCurrency() {
        StoreConfig settings = RealmHelper.getSettings(Realm.getDefaultInstance());
        return settings.getCurrency();
    }

    /**
     * Selects the entries with this parentId and menuId, sorted by sequence, and cuts a 20-item
     * window. With 45 entries, page 2 gives offset 40 and limit 45, so 5 entries. It returns null
     * only when the page starts past the end.
     */
    public static List<MenuEntry> getMenuItemsPage(Realm realm, String id, String type, int page) {
        RealmQuery<MenuEntry> query = realm.where(MenuEntry.class)
                .equalTo("parentId", id)
                .equalTo("menuId", type)
                .sort("sequence", Sort.ASCENDING);
        RealmResults<MenuEntry> items = query.findAll();
        Integer offset = RealmHelper.pageOffset(page, items.size());
        Integer limit = RealmHelper.pageLimit(page, items.size());
        if (offset != null) {
            List<MenuEntry> subItems = items.subList(offset, limit);
            return subItems;
        }
        return null;
    }

    /**
     * The page is cut first and hidden entries are dropped afterwards, so a page can hold fewer
     * than 20 entries even when more pages follow.
     */
    public static List<MenuEntry> getVisibleMenuItemsPage(Realm realm, String id, String type, int page) {
        RealmQuery<MenuEntry> query = realm.where(MenuEntry.class)
                .equalTo("parentId", id)
                .equalTo("menuId", type)
                .sort("sequence", Sort.ASCENDING);
        RealmResults<MenuEntry> items = query.findAll();
        Integer offset = RealmHelper.pageOffset(page, items.size());
        Integer limit = RealmHelper.pageLimit(page, items.size());
        if (offset != null) {
            List<MenuEntry> subItems = items.subList(offset, limit);
            List<MenuEntry> visibleItems = new ArrayList<>();
            for (MenuEntry item : subItems) {
                if (!item.isOptionalOrDisabled()) {
                    visibleItems.add(item);
                }
            }
            return visibleItems;
        }
        return null;
    }

    /**
     * Reads the flag from the default instance's first Configuration, not from the realm argument,
     * and that row must exist. distinct("type") keeps one root item per type. When the flag is
     * off, entries of the one excluded message type are also left out.
     */
    public static RealmResults<MenuItem> getSortedMenuItems(Realm realm) {
        RealmResults<MenuItem> items = null;
        if (RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).isLangshopEnabled()) {
            RealmQuery<MenuItem> query = realm.where(MenuItem.class).sort("sequence", Sort.ASCENDING)
                    .distinct("type").isNull("parentId");
            items = query.findAll();
        } else {
            RealmQuery<MenuItem> query = realm.where(MenuItem.class).sort("sequence", Sort.ASCENDING)
                    .distinct("type")
                    .notEqualTo("type", "SHOPNEY_MESSAGE")
                    .isNull("parentId");
            items = query.findAll();
        }
        return items;
    }

    /**
     * Works like getVisibleMenuItemsPage, but for root entries, those with a null parentId.
     */
    public static List<MenuEntry> getVisibleRootMenuItemsPage(Realm realm, String type, int page) {
        RealmQuery<MenuEntry> query = realm.where(MenuEntry.class)
                .isNull("parentId")
                .equalTo("menuId", type)
                .sort("sequence", Sort.ASCENDING);
        RealmResults<MenuEntry> items = query.findAll();
        Integer offset = RealmHelper.pageOffset(page, items.size());
        Integer limit = RealmHelper.pageLimit(page, items.size());
        if (offset != null) {
            List<MenuEntry> subItems = items.subList(offset, limit);
            List<MenuEntry> visibleItems = new ArrayList<>();
            for (MenuEntry item : subItems) {
                if (!item.isOptionalOrDisabled()) {
                    visibleItems.add(item);
                }
            }
            return visibleItems;
        }
        return null;
    }

    /**
     * Works like getMenuItemsPage for root entries, with no visibility filter.
     */
    public static List<MenuEntry> getRootMenuItemsPage(Realm realm, String type, int page) {
        RealmQuery<MenuEntry> query = realm.where(MenuEntry.class)
                .isNull("parentId")
                .equalTo("menuId", type)
                .sort("sequence", Sort.ASCENDING);
        RealmResults<MenuEntry> items = query.findAll();
        Integer offset = RealmHelper.pageOffset(page, items.size());
        Integer limit = RealmHelper.pageLimit(page, items.size());
        if (offset != null) {
            List<MenuEntry> subItems = items.subList(offset, limit);
            return subItems;
        }
        return null;
    }

    /**
     * Returns every root entry of the menu, sorted by sequence, without paging.
     */
    public static RealmResults<MenuEntry> getRootMenuItems(Realm realm, String type) {
        RealmQuery<MenuEntry> query = realm.where(MenuEntry.class)
                .isNull("parentId")
                .equalTo("menuId", type)
                .sort("sequence", Sort.ASCENDING);
        RealmResults<MenuEntry> items = query.findAll();
        return items;
    }

    /**
     * Returns the first StoreConfig row, or null. getStore, findShopSettings and the two
     * getSettings* string helpers all read this row.
     */
    public static StoreConfig getSettings(Realm realm) {
        RealmQuery<StoreConfig> query = realm.where(StoreConfig.class);
        StoreConfig settings = query.findFirst();
        return settings;
    }

    // Start index of a 20-item page, or null when the page lies past the end of the list
    public static Integer pageOffset(int page, int listSize) {
        // For example, with page 2 the offset is 40. A list of 45 or 40 gives 40; for 40,
        // pageLimit also gives 40, so the page is empty but not null. A list of 39 gives null.
        // Page 0 of an empty list gives offset 0 and an empty page.
        int offset = page * 20;
        if (listSize < offset) {
            return null;
        }
        return offset;
    }

    // End index (exclusive) of a 20-item page, capped at the list size
    public static Integer pageLimit(int page, int listSize) {
        // For example, page 2 gives 60. A list of 45 caps it to 45, so subList(40, 45) never runs
        // past the end.
        int limit = page * 20 + 20;
        return limit <= listSize ? limit : listSize;
    }

    /**
     * Matches the variant on the id field and returns the first match or null.
     */
    public static ProductEntity findVariantByUniqueId(Realm realm, String id) {
        RealmQuery<ProductEntity> query = realm.where(ProductEntity.class)
                .equalTo("id", id);
        ProductEntity variant = query.findFirst();
        return variant;
    }

    /**
     * Returns the first notification of type ABANDONED, or null.
     */
    public static Notification2 getAbandonedMessage() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Notification2> query = realm.where(Notification2.class)
                .equalTo("type", "ABANDONED");
        Notification2 welcomeMessage = query.findFirst();
        return welcomeMessage;
    }

    /**
     * Returns the first notification of type WELCOME, or null.
     */
    public static Notification2 getWelcomeMessage() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Notification2> query = realm.where(Notification2.class)
                .equalTo("type", "WELCOME");
        Notification2 welcomeMessage = query.findFirst();
        return welcomeMessage;
    }

    /**
     * Follows the shape of fetchTranslatedCategories. When translation is on, a non-empty list
     * goes to TranslationHelper.translateArticles through MainThreadReplyCallback. When it is off,
     * ListReplyRunnable is posted to the main looper.
     */
    public static void fetchTranslatedShowcases(List response, ResultCallback callback) {
        try {
            if (WeglotUtils.isWeglotEnabled()) {
                if (response.isEmpty()) {
                    callback.onResult(true, response);
                } else {
                    MainThreadReplyCallback resultCallback = new MainThreadReplyCallback(callback, response);
                    TranslationHelper.translateArticles(response, resultCallback);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ListReplyRunnable(response, callback, 1));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    public static Showcase findShowcaseById(Realm realm, String id) {
        // A null or empty id returns null without running a query.
        if (TextUtils.isEmpty(id)) return null;
        RealmQuery<Showcase> query = realm.where(Showcase.class).equalTo("id", id);
        Showcase blog = query.findFirst();
        return blog;
    }

    /**
     * Follows the shape of fetchTranslatedCategories again, with BlogArticleTranslationCallback
     * and TranslationHelper.translateBlogs, or a posted ListResultRunnable when translation is
     * off.
     */
    public static void fetchTranslatedList(List response, ResultCallback callback) {
        try {
            if (WeglotUtils.isWeglotEnabled()) {
                if (response.isEmpty()) {
                    callback.onResult(true, response);
                } else {
                    BlogArticleTranslationCallback resultCallback = new BlogArticleTranslationCallback(callback, response);
                    TranslationHelper.translateBlogs(response, resultCallback);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ListResultRunnable(response, callback, 3));
            }
        } catch (Exception e) {
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * A null list returns at once. The catch block is empty, so a failed write leaves no trace,
     * and the instance is not closed.
     */
    public static void saveLanguages(RealmList<AppPlugin> languages) {
        if (languages == null) return;
        try {
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (AppPlugin language : languages) {
                realm.copyToRealmOrUpdate(language);
            }
            realm.commitTransaction();
        } catch (Exception e1) {
        }
    }

    /**
     * Every answer goes through a ResultWrapper, including the path with translation off, which
     * calls onResult(false) on a new wrapper. The first plugin sends the showcase entries to the
     * service host's /translate path, and JsonListAppendCallback fills the list. The second sends
     * a batch to the built translate URL and answers through FillListCallback. An exception logs a
     * fixed message and answers the bare callback with false.
     */
    public static void translateShowcaseList(List showcaseList, ResultCallback callback) {
        try {
            if (WeglotUtils.isWeglotEnabled()) {
                if (showcaseList.isEmpty()) {
                    callback.onResult(true, showcaseList);
                } else {
                    ResultWrapper resultCallback = new ResultWrapper(callback, showcaseList, 1);
                    if (AppPlugin.isLangshopEnabled()) {
                        ArrayList<JsonEntry> items = WeglotUtils.buildShowcaseItems(showcaseList);
                        String url = app.network.ServiceHosts.langshop + "/translate";
                        WeglotUtils.sendTranslationRequest(url, items, new JsonListAppendCallback(items, showcaseList, resultCallback));
                    } else if (AppPlugin.isWeglotEnabled()) {
                        ArrayList<JsonEntry> items = WeglotUtils.buildShowcaseItems(showcaseList);
                        String url = WeglotUtils.buildTranslateUrl();
                        WeglotUtils.sendTranslationBatch(url, items, new FillListCallback(items, showcaseList, resultCallback));
                    } else {
                        resultCallback.onResult(false);
                    }
                }
            } else {
                new ResultWrapper(callback, showcaseList, 1).onResult(false);
            }
        } catch (Exception e) {
            Log.e("showcaseTest", "updateShowcaseList2");
            callback.onResult(false);
        }
    }

    /**
     * Collects the key of every Label row. It returns null, not an empty list, when no labels are
     * stored, so callers must check for null.
     */
    public static ArrayList<String> getCategoryIds() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Label> query = realm.where(Label.class);
        RealmResults<Label> items = query.findAll();
        ArrayList<String> descriptions = new ArrayList<>();
        if (items.size() > 0) {
            for (Label item : items) {
                descriptions.add(item.getKey());
            }
            return descriptions;
        }
        return null;
    }

    /**
     * Returns every AppPlugin row, the same rows saveLanguages stores, on a default instance that
     * stays open.
     */
    public static RealmResults<AppPlugin> getAllLanguages() {
        RealmResults<AppPlugin> items = null;
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<AppPlugin> query = realm.where(AppPlugin.class);
        items = query.findAll();
        return items;
    }

    /**
     * Returns the categories not hidden from search, sorted by name ascending.
     */
    public static RealmResults<Category> getVisibleCategories(Realm realm) {
        RealmQuery<Category> query = realm.where(Category.class).equalTo("hideFromSearch", false).sort("name", Sort.ASCENDING);
        RealmResults<Category> categories = query.findAll();
        return categories;
    }

    /**
     * The ascending favoriteSequence order sets the order in which clearUserData rebuilds the
     * favourite map.
     */
    public static RealmResults<Item> getFavoriteProducts(Realm realm) {
        RealmQuery<Item> query = realm.where(Item.class)
                .equalTo("isFavourite", true)
                .sort("favoriteSequence", Sort.ASCENDING);
        RealmResults<Item> products = query.findAll();
        return products;
    }

    /**
     * Returns the first category whose categoryID equals the argument, or null.
     * updateCategoriesProducts and findCategory use it.
     */
    public static Category findCategoryByCategoryId(Realm realm, String categoryId) {
        RealmQuery<Category> collectionQuery = realm.where(Category.class)
                .equalTo("categoryID", categoryId);
        Category collection = collectionQuery.findFirst();
        return collection;
    }

    /** The app's own settings (name, logo, font ...), as the analytics read them. */
    public static AppSettings getAppInfo(Realm realm) {
        return getAppSettings(realm);
    }

    /** The stored session row: the signed-in customer's id and tokens. */
    public static Customer getCustomer(Realm realm) {
        return getAppSettingsEntity(realm);
    }

    /** The stored session row, whose customer access token the Storefront calls send. */
    public static Customer findUser(Realm realm) {
        return getAppSettingsEntity(realm);
    }

    /** The store's settings, with its domain and Storefront token. */
    public static StoreConfig findShopSettings(Realm realm) {
        return getSettings(realm);
    }

    /**
     * Returns the same StoreConfig row as getSettings and findShopSettings.
     */
    public static StoreConfig getStore(Realm realm) {
        return getSettings(realm);
    }

    /** The stored variant with this unique id, or null. */
    public static ProductEntity findProduct(Realm realm, String variantId) {
        return findVariantByUniqueId(realm, variantId);
    }

    /** The stored product with this id, or null. */
    public static Item findProduct(String productId) {
        return findProductById(Realm.getDefaultInstance(), productId);
    }

    public static Category findCategory(Realm realm, String categoryId) {
        return findCategoryByCategoryId(realm, categoryId);
    }

    public static MenuItem findMenuItem(Realm realm, String id) {
        return findMenuItemById(realm, id);
    }

    /** The root menu items in menu order, one per type, as the drawer shows them. */
    public static RealmResults<MenuItem> getMenuItems(Realm realm) {
        return getSortedMenuItems(realm);
    }

    public static Showcase getShowcaseById(Realm realm, String id) {
        return findShowcaseById(realm, id);
    }

    /** Clears what belongs to the store left behind when another store is chosen. */
    public static void clearStoreData(Realm realm, Context context, boolean keepSession, boolean keepSettings) {
        clearUserData(realm, context, keepSession, keepSettings);
    }

    /**
     * Delegates to saveCategories, with the same single transaction and printed failures.
     */
    public static void saveCollections(List<Category> collections) {
        saveCategories(collections);
    }

    /** Stores a list of models of any kind, each by its primary key. */
    public static void saveItems(List<? extends RealmModel> items) {
        // Each model class passed in needs a primary key, because copyToRealmOrUpdate throws
        // without one. That exception is caught and printed, and the rest of the list is not
        // written.
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for (RealmModel item : items) {
                realm.copyToRealmOrUpdate(item);
            }
            realm.commitTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Stores the products (as saveProducts(List) does), then answers the callback with them; with
     * a translation service on, their texts are translated first (fetchTranslatedShowcases).
     */
    public static void saveProducts(List<Item> products, ResultCallback callback) {
        // With translation on, the list goes only to fetchTranslatedShowcases and the method
        // returns; saveProducts(List) is not called on that path.
        if (WeglotUtils.isWeglotEnabled()) {
            fetchTranslatedShowcases(products, callback);
            return;
        }
        saveProducts(products);
        // Because saveProducts(List) prints and swallows its exceptions, the callback gets true
        // and the list even when the write failed.
        callback.onResult(true, products);
    }

    /** Stores the blog articles (as saveBlogArticles(List) does), then answers the callback with them. */
    public static void saveBlogArticles(List<BlogArticle> articleList, ResultCallback callback) {
        saveBlogArticles(articleList);
        // Likewise, the callback is answered with true on the calling thread whether or not the
        // save succeeded.
        callback.onResult(true, articleList);
    }
}
