package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.BooleanCallback;
import analytics.FetchListener;
import app.model.Category;
import app.model.Configuration;
import app.model.MenuItem;
import app.model.StoreConfig;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.AccountEndpointsApi;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ProductReviewEndpointsApi;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ThemeConfigDTO;
import model.MenuEntry;
import shop.LoginResult;

/**
 * Loads what the app shows from its backend into Realm: the store's setup (through
 * {@link ConfigRepository}) with its settings and menu, then the categories. Its
 * {@link #listener} hears when the load starts, fails (with a retry to offer) or is done. The
 * notification and review calls of the screens go through it too.
 */
public class ProductRepository implements ConfigRepository.Listener {
    /** The application context the repository's work starts activities from. */
    public static Context context;
    /** Main-thread handler for results that touch the screens. */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /** The repository of the running app, which {@link #refresh} and {@link #execute} reload. */
    public static ProductRepository current;

    public FetchListener listener;
    /** Tags of the parts still loading ("config", "category"). */
    public ArrayList<String> pendingRequests = new ArrayList<>();
    public SharedPreferences preferences;
    public final ApiClient apiClient;
    public final ConfigRepository configRepository;
    /** Told once the running load is done (a reload asked for by a screen). */
    public BooleanCallback refreshCallback;

    public ProductRepository(Context context, FetchListener listener) {
        ProductRepository.context = context.getApplicationContext();
        ProductRepository.current = this;
        this.listener = listener;
        this.preferences = BelritoApplication.instance.preferences;
        this.apiClient = BelritoApplication.instance.apiClient;
        this.configRepository = new ConfigRepository(preferences, apiClient);
    }

    /** The backend client's Gson (Joda dates), which also writes and reads the cached showcases. */
    public Gson getGson() {
        return apiClient.gson;
    }

    /** Loads everything again (a retry, or the currency changed). */
    public void reload() {
        loadData();
    }

    /** Starts the load with the store's setup; the categories follow once it is stored. */
    public void loadData() {
        if (listener != null) {
            listener.onStart();
        }
        pendingRequests.add("config");
        configRepository.load(preferences.getString("languageCode", null), this);
    }

    @Override
    public void onConfigLoaded(InitialDataConfigDto initialData, ThemeConfigDTO themeConfig) {
        // The deferred link is asked for once the plugins are stored and their SDKs set up.
        storeInitialData(initialData, themeConfig);
        analytics.AnalyticsTracker.setUpSdks();
        if (fetchDeferredAppLink(initialData, themeConfig)) {
            return;
        }
        applyInitialData(initialData, themeConfig, Realm.getDefaultInstance().where(Configuration.class).findFirst());
    }

    @Override
    public void onConfigFailed(ApiException e, int statusCode) {
        notifyFailure(this, e, statusCode);
    }

    /** The store's setup is stored: goes on with the contact row (translated with a plugin), then the rest. */
    public void applyInitialData(InitialDataConfigDto initialData, ThemeConfigDTO themeConfig, Configuration configuration) {
        translateMenu(initialData);
        new app.handlers.ConfigUpdateRunnable(new InitialDataCallback(this), true, initialData, 1).run();
    }

    /**
     * Stores the store's settings, its menu, policies, messages and plugins (replacing the old
     * ones) and its reminder switch, and keeps its languages and currencies on the application.
     */
    public static void storeInitialData(InitialDataConfigDto initialData, ThemeConfigDTO themeConfig) {
        BelritoApplication.instance.initialConfig = initialData.b();
        BelritoApplication.instance.themeConfig = themeConfig;
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(storeConfig(initialData));
        realm.delete(MenuItem.class);
        realm.delete(MenuEntry.class);
        realm.delete(app.model.AppPlugin.class);
        if (initialData.d() != null) {
            for (InitialDataConfigDto.MenuItem dto : initialData.d()) {
                realm.copyToRealmOrUpdate(menuItem(dto, null));
                addMenuEntries(realm, dto.type, null, dto.children);
            }
        }
        realm.delete(app.model.Policy.class);
        if (initialData.policies != null) {
            for (InitialDataConfigDto.PolicyDto dto : initialData.policies) {
                app.model.Policy policy = new app.model.Policy();
                policy.url = dto.url;
                policy.title = dto.title;
                realm.copyToRealmOrUpdate(policy);
            }
        }
        realm.delete(app.model.Notification2.class);
        if (initialData.messages != null) {
            for (InitialDataConfigDto.MessageDto dto : initialData.messages) {
                app.model.Notification2 message = new app.model.Notification2();
                message.id = dto.id;
                message.type = dto.type;
                message.title = dto.title;
                message.message = dto.message;
                message.channel = dto.channel;
                realm.copyToRealmOrUpdate(message);
            }
        }
        realm.commitTransaction();
        realm.close();
        InitialDataConfigDto.AppConfig config = initialData.b();
        BelritoApplication.instance.preferences.edit().putBoolean("abandonCartEnabled", config.abandonCartEnabled).apply();
        BelritoApplication.instance.languageCodes = config.languageCodes;
        if (config.currencies != null) {
            BelritoApplication.instance.currencies = config.currencies;
        }
        analytics.RealmHelper.saveLanguages(plugins(initialData));
    }

    /**
     * With Weglot on, the menu's titles (its items and their children) in the shopper's language
     * (JsonListUpdateCallback), stored over the menu and its sub-menu entries before the load
     * ends.
     */
    public void translateMenu(InitialDataConfigDto initialData) {
        if (!app.model.AppPlugin.isWeglotEnabled() || initialData.d() == null) {
            return;
        }
        List<MenuItem> roots = new ArrayList<>();
        List<MenuItem> items = new ArrayList<>();
        for (InitialDataConfigDto.MenuItem dto : initialData.d()) {
            MenuItem item = menuItem(dto, null);
            roots.add(item);
            items.add(item);
            items.addAll(item.children);
        }
        ArrayList<app.translation.JsonEntry> entries = analytics.WeglotUtils.buildMenuItems(items);
        pendingRequests.add("menu");
        analytics.WeglotUtils.sendTranslationBatch(analytics.WeglotUtils.buildTranslateUrl(), entries,
                new analytics.JsonListUpdateCallback(entries, items, (success, args) -> handler.post(() -> {
                    analytics.RealmHelper.saveMenuItems(roots);
                    saveEntryTitles(items);
                    finish("menu", true);
                })));
    }

    /** The sub-menu entries (stored by addMenuEntries) take their items' translated titles. */
    private static void saveEntryTitles(List<MenuItem> items) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (MenuItem item : items) {
            MenuEntry entry = realm.where(MenuEntry.class).equalTo("id", item.getId()).findFirst();
            if (entry != null) {
                entry.title = item.getTitle();
                realm.copyToRealmOrUpdate(entry);
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /** The store's active plugins as the rows every plugin check reads (key, code, settings). */
    private static RealmList<app.model.AppPlugin> plugins(InitialDataConfigDto initialData) {
        RealmList<app.model.AppPlugin> plugins = new RealmList<>();
        if (initialData.c() != null) {
            for (InitialDataConfigDto.Plugin dto : initialData.c()) {
                app.model.AppPlugin plugin = new app.model.AppPlugin();
                plugin.key = dto.key;
                plugin.value = dto.code;
                plugin.properties = new RealmList<>();
                if (dto.settings != null) {
                    for (Map.Entry<String, String> setting : dto.settings.entrySet()) {
                        app.model.NameEntry entry = new app.model.NameEntry();
                        entry.nameKey = setting.getKey();
                        entry.nameValue = setting.getValue();
                        plugin.properties.add(entry);
                    }
                }
                plugins.add(plugin);
            }
        }
        return plugins;
    }

    private static StoreConfig storeConfig(InitialDataConfigDto initialData) {
        InitialDataConfigDto.AppConfig config = initialData.b();
        StoreConfig store = new StoreConfig();
        store.id = initialData.a();
        store.appId = initialData.a();
        store.shopName = config.shopName;
        store.shopDomain = config.shopDomain;
        store.domain = config.shopDomain;
        store.storefrontAccessToken = config.storefrontAccessToken;
        store.currency = config.currencyCode;
        store.startScreen = config.startScreen;
        store.nativeLinkHandlingEnabled = config.nativeLinkHandlingEnabled;
        return store;
    }

    /** A menu item with its children as nested items. */
    private static MenuItem menuItem(InitialDataConfigDto.MenuItem dto, String parentId) {
        MenuItem item = new MenuItem();
        item.id = dto.id;
        item.parentId = parentId;
        item.type = dto.type;
        item.title = dto.title;
        item.menuId = dto.targetId;
        item.colorHex = dto.colorHex;
        item.sequence = dto.sequence;
        item.children = new RealmList<>();
        if (dto.children != null) {
            for (InitialDataConfigDto.MenuItem child : dto.children) {
                item.children.add(menuItem(child, dto.id));
            }
        }
        return item;
    }

    /** The entries listed under a menu of the given type: top entries have no parent. */
    private static void addMenuEntries(Realm realm, String menuType, String parentId, List<InitialDataConfigDto.MenuItem> children) {
        if (children == null) {
            return;
        }
        for (InitialDataConfigDto.MenuItem child : children) {
            MenuEntry entry = new MenuEntry();
            entry.id = child.id;
            entry.menuId = menuType;
            entry.parentId = parentId;
            entry.sequence = child.sequence;
            entry.title = child.title;
            entry.categoryId = child.targetId;
            entry.available = true;
            realm.copyToRealmOrUpdate(entry);
            addMenuEntries(realm, menuType, child.id, child.children);
        }
    }

    /** The store's setup is stored: the categories come next. */
    public static void notifyConfigLoaded(ProductRepository repository) {
        repository.loadCategories();
        repository.loadShowcases();
        repository.finish("config", true);
    }

    /** The load failed: every pending part is dropped and the listener is offered a retry. */
    public static void notifyFailure(ProductRepository repository, Exception e, int statusCode) {
        repository.pendingRequests.clear();
        if (repository.listener != null) {
            repository.listener.onFailure(repository, e, statusCode, new tasks.DeferredTask(repository, 5));
        }
        finishRefresh(repository, false);
    }

    /** One part is done; the last one tells the listener. */
    public void finish(String tag, boolean success) {
        pendingRequests.remove(tag);
        if (pendingRequests.isEmpty()) {
            if (listener != null) {
                listener.onFinish();
            }
            finishRefresh(this, success);
        }
    }

    private static void finishRefresh(ProductRepository repository, boolean success) {
        BooleanCallback callback = repository.refreshCallback;
        repository.refreshCallback = null;
        if (callback != null) {
            callback.onResult2(success);
        }
    }

    public void loadCategories() {
        pendingRequests.add("category");
        try {
            new ConfigEndpointsApi(apiClient).getCategoriesAsync(new CategoryCallback(this));
        } catch (ApiException e) {
            notifyFailure(this, e, 0);
        }
    }

    /** Reads the showcases; {@link ShowcaseCallback} maps and stores them, then ends the part. */
    public void loadShowcases() {
        pendingRequests.add("showcase");
        try {
            new ConfigEndpointsApi(apiClient).getShowcasesAsync(new ShowcaseCallback(this));
        } catch (ApiException e) {
            notifyFailure(this, e, 0);
        }
    }

    /** Stores the categories the backend lists, replacing those it no longer lists. */
    public void saveCategories(List<CategoryDto> result) {
        BelritoApplication.instance.categories = result;
        List<Category> categories = new ArrayList<>();
        for (CategoryDto dto : result) {
            Category category = new Category();
            category.categoryID = dto.c();
            category.handle = dto.d();
            category.name = dto.b();
            category.hideFromSearch = Boolean.TRUE.equals(dto.h());
            categories.add(category);
        }
        save(Category.class, categories);
        // Their names in the shopper's language (Weglot or LangShop on), stored over them; then the part ends.
        analytics.RealmHelper.fetchTranslatedCategories(categories, (success, args) -> finish("category", true));
    }

    private static <E extends RealmModel> void save(Class<E> type, List<E> rows) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        realm.delete(type);
        for (E row : rows) {
            realm.copyToRealmOrUpdate(row);
        }
        realm.commitTransaction();
        realm.close();
    }

    /** Reloads the running repository and tells the callback when it is done. */
    public static void refresh(BooleanCallback callback) {
        current.refreshCallback = callback;
        current.reload();
    }

    /** The same reload, asked for by the tab-bar screen's currency dialog. */
    public static void fetchDialogData(BooleanCallback callback) {
        refresh(callback);
    }

    /** A new currency was picked: load again and tell the callback how it went. */
    public static void execute(BooleanCallback callback) {
        refresh(callback);
    }

    // ------------------------------------------------------------- Storefront answers

    /**
     * Whether a Storefront answer that came with errors can still be shown: GraphQL answers a
     * field it may not read (stock counts without the inventory scope, say) with an error beside
     * the rest of the data, while a query that failed as a whole has no data.
     */
    public static boolean canIgnoreErrors(LoginResult result) {
        return result instanceof LoginResult.LoginSuccess && ((LoginResult.LoginSuccess) result).response.data != null
                && !((LoginResult.LoginSuccess) result).response.data.fields.isEmpty();
    }

    /** The same check, under the name the product-page handlers use. */
    public static boolean isIgnorableError(LoginResult result) {
        return canIgnoreErrors(result);
    }

    /** The same check, under the name the product-by-id handlers use. */
    public static boolean hasErrors(LoginResult result) {
        return canIgnoreErrors(result);
    }

    // ------------------------------------------------------------- notifications and reviews

    /** One page (10 rows) of this device's notifications, handed to the callback as models. */
    public static void fetchNotifications(String deviceId, int page, ResultCallback callback) {
        try {
            new NotificationEndpointsApi(BelritoApplication.instance.apiClient)
                    .getNotificationsAsync(deviceId, page, 10, new NotificationListCallback(callback, page));
        } catch (ApiException e) {
            callback.onResult(false);
        }
    }

    /** Tells the backend the notification was read; only a failure is reported. */
    public void markNotificationRead(String notificationId, String details) {
        try {
            new NotificationEndpointsApi(apiClient)
                    .markNotificationReadAsync(notificationId, new MarkNotificationReadCallback(this, notificationId, details));
        } catch (ApiException e) {
            ErrorReporter.report("notificationId:" + notificationId, e, "Shopney", "/api/notification/read/", details);
        }
    }

    /**
     * Up to 10 of a product's reviews from {@code offset}: the callback gets (true, the
     * {@link io.swagger.client.model.ProductReviewResponseWrapper}) or (false, a message).
     */
    public static void fetchReviews(String productId, int offset, String sort, ResultCallback callback) {
        try {
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient)
                    .getReviewsAsync(productId, offset, 10, sort, new BackendResultCallback<>(callback, productId, "/api/reviews"));
        } catch (ApiException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    /** Sends a new review; the callback gets (true, the stored review) or (false, a message). */
    public static void createReview(ProductReview review, ResultCallback callback) {
        try {
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient)
                    .createReviewAsync(review, new BackendResultCallback<>(callback, review, "/api/reviews"));
        } catch (ApiException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    /** A vote on whether a review helped; the callback gets (true, the review with its new counts). */
    public static void voteReview(String reviewId, boolean helpful, ResultCallback callback) {
        try {
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient)
                    .voteReviewAsync(reviewId, helpful, new BackendResultCallback<>(callback, reviewId, "/api/reviews/vote"));
        } catch (ApiException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    /**
     * Asks the backend to forget the customer (by id, or by e-mail for a guest) with their chats;
     * the callback gets true once it has.
     */
    public static void deleteAccount(String customerId, String email, ResultCallback callback) {
        try {
            new AccountEndpointsApi(BelritoApplication.instance.apiClient)
                    .deleteAccountAsync(customerId, email, new BackendResultCallback<>(callback, email, "/api/account"));
        } catch (ApiException e) {
            callback.onResult(false, e.getMessage());
        }
    }

    /** The repository the initial-data steps report to. */
    public static final class InitialDataCallback {
        public final ProductRepository repository;

        public InitialDataCallback(ProductRepository repository) {
            this.repository = repository;
        }
    }

    /** The categories' answer, stored on the main thread. */
    public static final class CategoryCallback implements ApiCallback<List<CategoryDto>> {
        public final ProductRepository repository;

        public CategoryCallback(ProductRepository repository) {
            this.repository = repository;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            handler.post(() -> {
                // Offline: the categories stored by an earlier start stand.
                Realm realm = Realm.getDefaultInstance();
                long count = realm.where(Category.class).count();
                realm.close();
                if (count > 0) {
                    repository.finish("category", true);
                } else {
                    notifyFailure(repository, e, statusCode);
                }
            });
        }

        @Override
        public void onSuccess(List<CategoryDto> result, int statusCode, Map<String, List<String>> responseHeaders) {
            handler.post(() -> repository.saveCategories(result));
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }

    /**
     * The showcases' answer: on the main thread the list is cached, mapped, stored and translated
     * (ShowcaseTaskRunnable's list kind); a failure falls back to the cached list, if any.
     */
    public static final class ShowcaseCallback implements ApiCallback<List<io.swagger.client.model.ShowcaseDTO>> {
        public final ProductRepository repository;

        public ShowcaseCallback(ProductRepository repository) {
            this.repository = repository;
        }

        /** The repository the showcases are loaded for. */
        public ProductRepository getRepository() {
            return repository;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            handler.post(new app.handlers.MultiTaskRunnable(repository, e, statusCode, 1));
        }

        @Override
        public void onSuccess(List<io.swagger.client.model.ShowcaseDTO> result, int statusCode, Map<String, List<String>> responseHeaders) {
            handler.post(new app.task.ShowcaseTaskRunnable(this, result, 3));
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }

    /**
     * Loads products by their global ids from the shop (the fields a product page reads) and keeps
     * them; callback hears on the main thread whether it worked.
     */
    public static void fetchProductsByIds(analytics.BooleanCallback2 callback, ArrayList<graphql.GraphId> ids) {
        shop.BasketModels.QueryBuilder query = shop.BasketModels.createQuery(analytics.AppUtils.fragmentSpecs(),
                root -> root.addIds(ids, node -> {
                    node.startFragment("Product");
                    lookups.HandleFieldsQuery.INSTANCE.write(new shop.BasketModels.SelectionWriter(node.builder));
                    node.builder.append('}');
                }));
        BelritoApplication.instance.graphClient().query(query).enqueue(new MainThreadProductsPoster(query, callback));
    }

    /**
     * One product read from the Storefront by its global id (the fields a product page shows),
     * kept in Realm; the callback gets true with the stored Item, or false when there is none.
     */
    public static void fetchProduct(graphql.GraphId id, ResultCallback callback) {
        shop.BasketModels.QueryBuilder query = shop.BasketModels.createQuery(analytics.AppUtils.fragmentSpecs(),
                root -> root.addId(id, node -> {
                    node.startFragment("Product");
                    lookups.HandleFieldsQuery.INSTANCE.write(new shop.BasketModels.SelectionWriter(node.builder));
                    node.builder.append('}');
                }));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            LoginResult response = (LoginResult) result;
            shop.BasketModels.JsonObjectNode data = response instanceof LoginResult.LoginSuccess
                    ? ((LoginResult.LoginSuccess) response).response.data : null;
            Object node = data == null || !data.fields.containsKey("node") ? null : data.query();
            if (!(node instanceof shop.BasketModels.ProductNode)) {
                ErrorReporter.report(query, response, "Shopify", "getShopifyProductById", null);
                callback.onResult(false);
                return kotlin.Unit.INSTANCE;
            }
            analytics.RealmHelper.loadProductDetails(
                    analytics.PageMapper.mapProduct((shop.BasketModels.ProductNode) node), callback);
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * With Facebook on (its SDK set up by the analytics), asks Facebook for the install's deferred
     * app link first: MainThreadInitialDataCallback opens it, or goes on with the initial data.
     */
    public boolean fetchDeferredAppLink(InitialDataConfigDto initialData, ThemeConfigDTO themeConfig) {
        if (!app.model.AppPlugin.isFacebookEnabled() || !com.facebook.FacebookSdk.isInitialized()) {
            return false;
        }
        com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(context, com.facebook.FacebookSdk.getApplicationId(),
                new MainThreadInitialDataCallback(this, initialData, themeConfig,
                        Realm.getDefaultInstance().where(Configuration.class).findFirst()));
        return true;
    }
}
