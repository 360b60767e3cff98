package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.ApiResult;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import io.realm.Realm;
import query.GraphClient;
import shop.BasketModels;

/**
 * The application: holds the app-wide state that the screens share and sets the app going.
 * The static {@link #instance} is the one that every part of the app reads.
 */
public class BelritoApplication extends Application implements androidx.work.Configuration.Provider {

    public static BelritoApplication instance;

    /** The shopper's Storefront checkout (cart), or null before one is created. */
    public BasketModels.BasketInfo checkout;

    private GraphClient graphClient;

    /** The customer's chats with the store as the backend last listed them (ChatListCallback). */
    public java.util.ArrayList<app.model.ChatThread> chatList;

    /** Keeps the checkout the Storefront answered with as the current one. */
    public void saveCheckout(BasketModels.BasketInfo checkout) {
        this.checkout = checkout;
    }

    /**
     * The shopper's country for the Storefront (the chosen currency's market, else the preference
     * "countryCode", else the device's), or null.
     */
    public app.model.ApiResult regionSettings() {
        String code = currency != null && currency.country != null ? currency.country
                : preferences.getString("countryCode", java.util.Locale.getDefault().getCountry());
        if (code == null || code.isEmpty()) {
            return null;
        }
        app.model.ApiResult region = new app.model.ApiResult();
        region.code = code;
        return region;
    }

    /** Keeps a renewed customer access token: the signed-in customer's and the "shopifyToken" preference. */
    public void saveAccessToken(String token) {
        preferences.edit().putString("shopifyToken", token).apply();
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        app.model.Customer customer = realm.where(app.model.Customer.class).findFirst();
        if (customer != null) {
            realm.beginTransaction();
            customer.setAccessToken(token);
            realm.copyToRealmOrUpdate(customer);
            realm.commitTransaction();
        }
        realm.close();
    }

    /** A checkout step was asked for while there is no checkout: reported, nothing is sent. */
    public void handleMissingCheckout() {
        app.network.ErrorReporter.report("checkout is null", "didn't call service", "Shopify", "checkout", null);
    }

    /** The Storefront client that every query and mutation of the app goes through. */
    public GraphClient graphClient() {
        if (graphClient == null) {
            graphClient = new GraphClient();
        }
        return graphClient;
    }

    /** The app's settings store. */
    public SharedPreferences preferences;
    /** A customer is signed in. */
    public boolean loggedIn;

    // The catalogue's app-wide state, filled while the showcases are read: each DISCOUNT entry's
    // code by its URL, and the countdown timers of the showcases' categories.
    public HashMap<String, String> discountCodes;
    public ArrayList<app.model.CountDownTimerModel> countDownTimers;

    /** The products the customer looked at, as they are kept. */
    public List<app.model.Item> getRecentlyViewedProducts() {
        return Realm.getDefaultInstance().where(app.model.Item.class).equalTo("isRecentlyViewed", true).findAll();
    }

    /** The store offers more than one language. */
    public boolean multiLanguageEnabled;
    /** The drawer menu must be read again when the drawer screen comes back. */
    public Boolean menuNeedsRefresh = Boolean.FALSE;
    /** The tab menu must be read again when the tab screen comes back. */
    public boolean menuReloadPending;
    /** The menu entry that asked for a sign-in, opened when the main screen is back (LoginMenuAction). */
    public String pendingMenuId;
    /** Data kept for the life of a main screen (pages, lists); cleared when it closes. */
    public final HashMap<String, Object> cachedData = new HashMap<>();

    public ApiResult getSelectedCurrency() {
        return currency;
    }

    public void setSelectedCurrency(ApiResult currency) {
        this.currency = currency;
    }

    // The data layer's app-wide state: the basket's lines, the favourites kept across a logout,
    // the signed-in account, and the store's languages and currency.

    /** Basket lines, variant id to quantity; read from the preferences ("basketItems") on first use. */
    public java.util.LinkedHashMap<String, Integer> variantMap;
    /** Favourite product ids with their order, kept while the products are cleared on logout. */
    public java.util.LinkedHashMap<String, Integer> favIdAndTimeList;
    /** The favourites have been read for the signed-in customer. */
    public Boolean favoriteLoaded = Boolean.FALSE;
    /** The signed-in customer's account and session, or null. */
    public Object accountInfo;
    public Object accountSession;
    /** The languages the store is offered in, by code. */
    public java.util.List<String> languageCodes;
    /** The currency prices are shown in, and the store's own. */
    public app.model.ApiResult currency;
    public app.model.ApiResult defaultCurrency;
    /** The currencies the store offers prices in. */
    public java.util.List<app.model.ApiResult> currencies = new java.util.ArrayList<>();

    public app.model.ApiResult getCurrency() {
        // Until the shopper picks one, prices are shown in the store's own currency.
        return currency != null ? currency : defaultCurrency;
    }

    public app.model.ApiResult getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setFavoriteLoaded(Boolean loaded) {
        favoriteLoaded = loaded;
    }

    /** Keeps the chosen language ("languageCode"); null forgets it. */
    public void setLanguageCode(String code) {
        if (code == null) {
            preferences.edit().remove("languageCode").apply();
        } else {
            preferences.edit().putString("languageCode", code).apply();
        }
    }

    /** Reads the basket lines from the preferences unless they are read already. */
    public void ensureLoaded() {
        if (variantMap == null) {
            String json = android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("basketItems", null);
            java.util.LinkedHashMap<String, Integer> saved = json == null ? null : new com.google.gson.Gson().fromJson(json,
                    new com.google.gson.reflect.TypeToken<java.util.LinkedHashMap<String, Integer>>() { }.getType());
            variantMap = saved != null ? saved : new java.util.LinkedHashMap<>();
        }
    }

    /** Puts a variant in the basket with the given quantity. */
    public void addVariantId(String variantId, int quantity) {
        ensureLoaded();
        variantMap.put(variantId, quantity);
        saveBasket();
    }

    public void removeVariantId(String variantId) {
        ensureLoaded();
        variantMap.remove(variantId);
        saveBasket();
    }

    /** Empties the basket. */
    public void clearCart() {
        ensureLoaded();
        variantMap.clear();
        saveBasket();
    }

    private void saveBasket() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("basketItems", new com.google.gson.Gson().toJson(variantMap)).apply();
    }

    // The basket's and the checkout's state.

    /** The store sends the abandoned-cart reminder: as the start stored it, so a later process reads it too. */
    public boolean getAbandonCartEnabled() {
        return preferences.getBoolean("abandonCartEnabled", false);
    }
    /** Step of the checkout's shipping page (0: the address form, 1: the rates). */
    public int shippingStep;
    /** How the order reaches the shopper: 0 shipping, 1 local pickup. */
    public int deliveryOption;
    public int deliveryType;
    /** The address chosen for the checkout. */
    public BasketModels.AddressInput selectedAddress;

    /** The basket's lines, variant id to quantity (the map itself). */
    public java.util.LinkedHashMap<String, Integer> basketItems() {
        ensureLoaded();
        return variantMap;
    }

    /** Keeps the basket's quantities (the map is the basket itself or a new one). */
    public void saveBasketQuantities(java.util.LinkedHashMap<String, Integer> quantities) {
        variantMap = quantities;
        saveBasket();
    }

    public void saveBasket(java.util.LinkedHashMap<String, Integer> quantities) {
        saveBasketQuantities(quantities);
    }

    public void removeBasketItem(String key) {
        removeVariantId(key);
    }

    public boolean isCartEmpty() {
        return basketItems().isEmpty();
    }

    /** The client of the app's own backend. */
    public ApiClient apiClient = new ApiClient();
    /** The backend's access token for this device. */
    public String authToken;
    /** The store's settings and theme from the backend's initial data. */
    public InitialDataConfigDto.AppConfig initialConfig;
    public ThemeConfigDTO themeConfig;
    /** The store's categories as the backend lists them. */
    public List<CategoryDto> categories = new ArrayList<>();

    // ---- Analytics state ----
    /** The Matomo tracker, made once by the first analytics tracker and shared from here. */
    public org.matomo.sdk.Tracker matomoTracker;
    /** Details of the order being placed; cleared once the order is reported. */
    public String orderInfo = "";
    /** The push notification (and its group) the app was last opened from. */
    public String pushId;
    public String groupId;

    /** The store's settings as the configuration stored them, or null before it is loaded. */
    public app.model.StoreConfig getShopSettings() {
        return io.realm.Realm.getDefaultInstance().where(app.model.StoreConfig.class).findFirst();
    }

    /** The basket's quantities by variant id, loaded from the settings on first use. */
    public java.util.LinkedHashMap<String, Integer> getCartQuantities() {
        ensureLoaded();
        return variantMap;
    }

    /** The current checkout's token, or "" without a checkout. */
    public String getBasketId() {
        String id = analytics.AppUtils.toPlainId(checkout == null ? null : checkout.getId());
        return id == null ? "" : id;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The default preferences: the one settings store, which the store change also clears.
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        Realm.init(this);
    }

    /** WorkManager's defaults: it sets itself up with them on first use in a process, also one started for its job. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    /** The preview the scanned code opened (the backend's previewData), kept for this run. */
    public String previewData;

    /** The checkout has a discount code applied. */
    public boolean hasDiscountCode() {
        return hasDiscountApplication("__typename", "DiscountCodeApplication");
    }

    /** The checkout has an automatic discount applied. */
    public boolean hasAutomaticDiscount() {
        return hasDiscountApplication("__typename", "AutomaticDiscountApplication");
    }

    /** A discount takes the checkout's shipping off. */
    public boolean isShippingFree() {
        return hasDiscountApplication("targetType", "SHIPPING_LINE");
    }

    /** Gift cards (store credit) pay part of the checkout. */
    public boolean hasCreditApplied() {
        return checkout != null && checkout.fields.get("appliedGiftCards") != null && !checkout.getAppliedGiftCards().isEmpty();
    }

    /** One of the checkout's discount applications has the given value in the given field. */
    private boolean hasDiscountApplication(String field, String value) {
        Object applications = checkout == null ? null : checkout.fields.get("discountApplications");
        if (!(applications instanceof BasketModels.ConnectionNode)) {
            return false;
        }
        for (BasketModels.EdgeNode edge : ((BasketModels.ConnectionNode) applications).getEdges()) {
            if (value.equals(edge.getNode().fields.get(field))) {
                return true;
            }
        }
        return false;
    }

    /** The shipping address saved to the customer's account during the checkout. */
    public BasketModels.AddressInput shippingAddress;

    /** A checkout is there for the basket to work with. */
    public boolean isCheckoutReady() {
        return checkout != null;
    }

    /** The checkouts kept for the shopper (the stored customer's checkout id), or null when none is kept. */
    public java.util.Set<String> getCartIds() {
        Realm realm = Realm.getDefaultInstance();
        app.model.Customer customer = realm.where(app.model.Customer.class).findFirst();
        String id = customer == null ? null : customer.getCheckoutId();
        realm.close();
        return id == null || id.isEmpty() ? null : java.util.Collections.singleton(id);
    }

    /** Puts one of a variant in the basket: one more of it (increment), or one in place of what is there. */
    public void addToBasket(String variantId, boolean increment) {
        Integer inBasket = basketItems().get(variantId);
        addVariantId(variantId, increment && inBasket != null ? inBasket + 1 : 1);
    }

    /** Puts a quantity of a variant in the basket, added to what is there (an order's line bought again). */
    public void addToBasket(String variantId, int quantity) {
        Integer inBasket = basketItems().get(variantId);
        addVariantId(variantId, (inBasket == null ? 0 : inBasket) + quantity);
    }

    /** Takes the route shipping protection (its variant) out of the basket again. */
    public void restoreProductRoute(String routeVariantId) {
        removeVariantId(routeVariantId);
    }

    /** The countries the store ships to, as country codes joined by commas ("US,CA"). */
    public String shipsToCountries;
}
