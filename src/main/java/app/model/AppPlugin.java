/*
 * Stores each plugin's configuration as a Realm row (a key, a value and a list of NameEntry
 * properties) and answers questions about it through static helpers that scan all such rows on
 * each call. Lookups match either the row key (isPluginActive, getPluginSetting) or the row value
 * (isCodeActive, getPluginSettingByCode), and nothing here caches a result, so answers follow the
 * database's current contents. Higher-level helpers build on these: feature flags, JSON settings
 * decoded with Gson into pre-orders and currencies, language entries, and a condition engine
 * (matchesConditions with evaluateVariantCondition) that decides whether a product or variant fits
 * a pre-order. Cart helpers read and change the application's variant map through
 * BelritoApplication.instance, while the language and currency choices live in its shared
 * preferences.
 */
package app.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.constraintlayout.core.state.PreferenceHelper;

import app.condition.Condition;
import app.converter.TypeHolder;
import app.preorder.PreOrder;
import app.reflect.TypeToken;
import analytics.AppUtils;
import analytics.RealmHelper;

import com.facebook.login.SessionHelper;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class AppPlugin extends RealmObject {
    /**
     * Setting pairs of this plugin; getPluginSetting and getPluginSettingByCode scan them by
     * NameEntry key and return the matching entry's value.
     */
    public RealmList<NameEntry> properties;

    /**
     * Identifier that isPluginActive and getPluginSetting compare against. equals and hashCode use
     * it alone, so two rows with the same key are equal whatever their properties.
     */
    @PrimaryKey
    public String key;
    /**
     * Plugin code matched by isCodeActive and getPluginSettingByCode, as opposed to the key.
     */
    public String value;

    /**
     * Replaces the route product variant in the variant map with the given variant id
     *
     * @param newId variant id to add
     */
    public static void replaceProductRoute(final String newId) {
        BelritoApplication.instance.ensureLoaded();
        Iterator<String> keys = SessionHelper.getKeys(BelritoApplication.instance);
        while (keys.hasNext()) {
            String key = keys.next();
            // Each key is treated as a variant id and resolved to its product.
            Item ptemp = RealmHelper.findProductOfVariant(key);
            // A key belongs to the route product when its product's id equals getRouteProductId(),
            // which re-reads the plugin setting on every pass of the loop.
            if (ptemp != null && ptemp.getIdOrEmpty().equals(AppPlugin.getRouteProductId())) {
                // If the route variant is already newId nothing changes; otherwise the old route
                // variant id is removed and newId is added with 1.
                if (!newId.equals(key)) {
                    BelritoApplication.instance.removeVariantId(key);
                    BelritoApplication.instance.addVariantId(newId, 1);
                }
                continue;
            } else {
                // Keys whose product is missing or is not the route product also lead to
                // addVariantId(newId, 1), once per such key.
                BelritoApplication.instance.addVariantId(newId, 1);
            }
        }
    }

    /**
     * Returns whether the product count is hidden by the boostsearch or searchanise plugin
     *
     * @return boolean
     */
    public static boolean isProductCountHidden() {
        // isBoostsearchEnabled() takes precedence: when it is true the searchanise setting is not
        // read, even if the boostsearch setting is not "true". The comparison is exact and
        // case-sensitive, so "TRUE" does not hide the count.
        if (AppPlugin.isBoostsearchEnabled()) {
            if (AppPlugin.getPluginSetting("boostsearch",
                    "hide_product_count").equals("true")) {
                return true;
            }
        } else if (AppPlugin.isSearchaniseEnabled()) {
            if (AppPlugin.getPluginSetting("searchanise",
                    "hide_product_count").equals("true")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether sold out products are hidden by the boostsearch plugin
     *
     * @return boolean
     */
    public static boolean isBoostSoldOutHidden() {
        // Exact, case-sensitive comparison with "true"; a missing row or property gives false.
        return AppPlugin.getPluginSetting("boostsearch",
                "hide_soldout_products").equals("true");
    }

    /**
     * Find pre-order from Config for given item
     *
     * @param item          product to check
     * @param productEntity selected variant, may be null
     * @return matching pre-order or null
     */
    public static PreOrder findMatchingPreOrder(Item item, @Nullable ProductEntity productEntity) {
        // A null item returns null before any setting is read.
        if (item == null) return null;

        // The setting holds a JSON array of PreOrder objects; when it is missing or empty, parsing
        // is skipped and the method returns null.
        String preOrdersString = getPluginSetting("pre-order", "preOrders");
        ArrayList<PreOrder> preOrders = new ArrayList<>();
        if (!TextUtils.isEmpty(preOrdersString)) {
            try {
                Type type = new TypeToken<ArrayList<PreOrder>>() {
                }.type;
                // DateTimeConverter is registered for TypeHolder.dateTime so that date-time fields
                // inside each PreOrder can be deserialized by Gson.
                Gson gson = new GsonBuilder().registerTypeAdapter(TypeHolder.dateTime, new DateTimeConverter()).create();
                preOrders = gson.fromJson(preOrdersString, type);
            } catch (Exception e) {
                // Any parse failure means no pre-order applies, instead of an error reaching the
                // caller.
                return null;
            }

            // Gson can yield null here, for example when the setting is the JSON literal null,
            // hence the check.
            if (preOrders != null && preOrders.size() != 0) {
                // Since we have managed to retrieve our preorders.
                for (PreOrder preOrder : preOrders) {
                    // Pre-orders are tried in array order and the first whose conditions match
                    // wins, so earlier entries have priority when several match.
                    boolean isPass = AppPlugin.matchesConditions(item, productEntity, preOrder.getConditions(), preOrder.getMatchType());

                    if (isPass) {
                        return preOrder;
                    }
                }
            }
        }

        // Reached when there is no setting, the list is empty or no entry matches.
        return null;
    }

    /**
     * Returns facebook app id from plugin config
     *
     * @return String
     */
    public static String getFacebookAppId() {
        return getPluginSetting("fb",
                "facebookAppId");
    }

    /**
     * Returns review image upload limit from plugin config or default value(0)
     *
     * @return int
     */
    public static int getReviewImageUploadLimit() {
        // Looked up by plugin code rather than by key. The value is parsed as a double and
        // truncated, so "5" and "5.9" both give 5, and a non-numeric string makes
        // Double.parseDouble throw NumberFormatException.
        if (getPluginSettingByCode("review",
                "imageUploadLimit") != null
                && !TextUtils.isEmpty(getPluginSettingByCode("review",
                "imageUploadLimit"))) {
            return (int) Double.parseDouble(getPluginSettingByCode("review",
                    "imageUploadLimit"));
        }
        return 0;
    }

    /**
     * Returns a value from db
     *
     * @param key      plugin perket key
     * @param property plugin perket property
     * @return String
     */
    public static String getPluginSetting(String key, String property) {
        // Fallback returned when no row has this key or the row lacks the property.
        String value = "";
        RealmHelper.getAllLanguages();
        int length = RealmHelper.getAllLanguages().size();
        // With no rows the loop is skipped and the fallback is returned.
        if (length > 0) {
            final RealmResults<AppPlugin> pluginRealmResults = RealmHelper.getAllLanguages();
            for (AppPlugin app : pluginRealmResults) {
                if (key.equals(app.getKey())) {
                    // Properties are held as a raw RealmList, hence the cast to NameEntry
                    // elements.
                    for (NameEntry item : (RealmList<NameEntry>) app.getProperties()) {
                        // There is no break: if several rows or properties match, the last one
                        // visited wins, so the result follows the order the query returns.
                        if (property.equals(item.getKey())) {
                            value = item.getValue();
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * Returns a value from db
     *
     * @param pluginCode plugin code
     * @param property   plugin perket property
     * @return String
     */
    public static String getPluginSettingByCode(String pluginCode, String property) {
        // Same scan as getPluginSetting, but a row is picked by its value field instead of its
        // key; for example, getPluginSettingByCode("review", "sortEnabled") reads the row whose
        // value is "review". The last match wins here too.
        String value = "";
        RealmHelper.getAllLanguages();
        int length = RealmHelper.getAllLanguages().size();
        if (length > 0) {
            final RealmResults<AppPlugin> pluginRealmResults = RealmHelper.getAllLanguages();
            for (AppPlugin app : pluginRealmResults) {
                if (pluginCode.equals(app.getValue())) {
                    for (NameEntry item : (RealmList<NameEntry>) app.getProperties()) {
                        if (property.equals(item.getKey())) {
                            value = item.getValue();
                        }
                    }
                }
            }
        }
        return value;
    }

    /* Returns route productId from plugin config
     *
     * @return
     */
    public static String getRouteProductId() {
        // Read afresh on each call; replaceProductRoute and findRouteProduct call it once per
        // variant key they check.
        return getPluginSetting("route", "productId");
    }

    /**
     * Gets route product from variant map
     *
     * @return RealmObject
     */
    public static ProductEntity findRouteProduct() {
        BelritoApplication.instance.ensureLoaded();
        // Variant ids are the keys of the application's variantMap; the first whose product id
        // equals getRouteProductId() is used.
        Set<String> keys = BelritoApplication.instance.variantMap.keySet();
        for (String temp : keys) {
            Item ptemp = RealmHelper.findProductByVariantId(temp);
            if (ptemp != null && ptemp.getIdOrEmpty().equals(AppPlugin.getRouteProductId())) {
                // The variant is fetched from the default Realm instance by the same id that
                // matched.
                return RealmHelper.findVariantByUniqueIdAlt(Realm.getDefaultInstance(), temp);
            }
        }

        // No variant in the map belongs to the route product.
        return null;
    }

    /**
     * Returns a value from db
     *
     * @return String
     */
    public static String getSearchSpringSiteId() {
        return getPluginSetting("searchspring",
                "searchSpringSiteId");
    }

    /**
     * Returns a value from db
     *
     * @return String
     */
    public static String getSearchaniseApiKey() {
        return getPluginSetting("searchanise", "api_key");
    }

    /**
     * Returns search anise solid out hidden enabled or disabled
     *
     * @return boolean
     */
    public static boolean isSearchaniseSoldOutHidden() {
        return AppPlugin.getPluginSetting("searchanise",
                "hide_soldout_products").equals("true");
    }

    /**
     * Returns the selected language code from preferences
     *
     * @return String
     */
    public static String getLanguageCode() {
        // The stored choice comes first; without one, the language of AppUtils.getLocale() is
        // used, e.g. "en" for an English locale.
        return BelritoApplication.instance.preferences.getString("languageCode", AppUtils.getLocale().getLanguage());
    }

    /**
     * Returns the list of languages
     *
     * @return List
     */
    public static ArrayList<LanguageEntry> getLanguageList() {
        // Entries follow the order of the application's languageCodes.
        ArrayList<LanguageEntry> entries = new ArrayList<>();
        // The list stays empty unless a language-switch plugin is active and the application has
        // language codes.
        if (AppPlugin.isLanguageSwitchEnabled()) {
            if (BelritoApplication.instance.languageCodes != null && !BelritoApplication.instance.languageCodes.isEmpty()) {
                for (final String code : BelritoApplication.instance.languageCodes) {
                    LanguageEntry entry = new LanguageEntry();
                    Locale locale;
                    // Codes with a hyphen become language plus country: "pt-BR" gives Locale("pt",
                    // "BR"), and anything after a second hyphen is dropped. Codes without a hyphen
                    // use the whole string as the language.
                    if (!TextUtils.isEmpty(code) && code.contains("-")) {
                        locale = new Locale(code.split("-")[0], code.split("-")[1]);
                    } else {
                        locale = new Locale(code);
                    }
                    entry.setCode(code);
                    //Language name in English
                    entry.setEnglishName(locale.getDisplayLanguage(new Locale("en")));
                    //Language name in Native Name
                    entry.setNativeName(locale.getDisplayLanguage(locale));
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    /**
     * Returns list of shopneymc currencies
     *
     * @return List
     */
    public static ArrayList<Currency> getEnabledCurrencies() {
        // Decodes the enabled-currencies setting, a JSON array of Currency, and drops the currency
        // the app currently uses so only the alternatives remain.
        Type collectionType = new TypeToken<ArrayList<Currency>>() {
        }.type;
        // Lower-casing with a fixed English locale keeps the comparison independent of the device
        // language, such as Turkish rules for "I".
        Locale locale = new Locale("en");
        // A null list is returned unchanged; a setting that is not valid JSON makes Gson throw
        // JsonSyntaxException to the caller.
        ArrayList<Currency> list = new Gson().fromJson(AppPlugin.getPluginSetting(
                "shopneymc", "enabledCurrencies"
        ), collectionType);
        Currency toBeRemoved = null;
        // Without a current currency nothing is removed.
        if (list != null && !list.isEmpty() && BelritoApplication.instance.currency != null) {
            for (Currency curr : list) {
                // Codes are compared case-insensitively, so "usd" matches "USD"; if several
                // entries match, only the last one found is removed.
                if (curr.getCode().toLowerCase(
                        locale)
                        .equals(BelritoApplication.instance.currency.code.toLowerCase(
                                locale))) {
                    toBeRemoved = curr;
                }
            }
            if (toBeRemoved != null) {
                list.remove(toBeRemoved);
            }
        }
        return list;
    }

    /**
     * Adjusts the fractional part of a price by the given tiers
     *
     * @return shared result holding the adjusted price and decimal places
     */
    public static JsonItemParser computeAdjustedPrice(final double basePrice,
                                                      final List<Currency.Tier> tierList,
                                                      final int defaultDecimals) {
        // The result is one shared JsonItemParser instance, created lazily. Each call overwrites
        // decimalPlaces and adjustedPrice, so callers must read them before the next call, and
        // concurrent callers share the same object.
        if (JsonItemParser.instance == null) {
            JsonItemParser.instance = new JsonItemParser();
        }
        JsonItemParser data = JsonItemParser.instance;
        // Reset first so that a previous call's tier decimals do not carry into this result.
        data.decimalPlaces = defaultDecimals;

        // The cast truncates toward zero: 12.37 gives 12, while -3.5 gives -3 with a fraction of
        // -0.5, which the positive check below rejects.
        int intValue = (int) basePrice; // Price without fraction
        double fraction = basePrice - (double) intValue;
        // Whole prices keep their value and defaultDecimals; tiers apply only to a positive
        // fraction.
        if (fraction > 0) { // Price has some fractional value.
            for (Currency.Tier entry : tierList) {
                // Bounds are exclusive and the first matching tier wins. Example: 12.37 with a
                // tier of lower 0.0, upper 0.5, fraction 0.49 and decimals 2 gives 12.49 with 2
                // places, while 12.5 would not match that tier.
                if (fraction > entry.getLowerBound() && fraction < entry.getUpperBound()) {
                    fraction = entry.getFraction();
                    // A tier without its own decimals falls back to defaultDecimals.
                    data.decimalPlaces = entry.getDecimals() != null ? entry.getDecimals() : defaultDecimals;
                    break;
                }
            }
        }
        // With no matching tier the original fraction is kept, so the price comes back unchanged.
        data.adjustedPrice = (double) intValue + fraction;
        return data;
    }

    /**
     * Gets shopneymc selected currency code
     *
     * @return String
     */
    public static String getSelectedCurrencyCode() {
        // The stored code comes first, else the code of getDefaultCurrency();
        // setSelectedCurrencyCode writes the same preference key.
        return BelritoApplication.instance.preferences.getString("shopneyMCSelectedCurrencyCode",
                BelritoApplication.instance.getDefaultCurrency().code);
    }

    /**
     * Gets weglot API key from the plugin config
     *
     * @return String
     */
    public static String getWeglotApiKey() {
        return AppPlugin.getPluginSetting("weglot",
                "weglotAPIKey");
    }

    /**
     * Returns adjust plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isAdjustEnabled() {
        return isPluginActive("adjust");
    }

    /**
     * Returns appsflyer plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isAppsflyerEnabled() {
        return isPluginActive("appsflyer");
    }

    /**
     * Returns boostsearch plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isBoostsearchEnabled() {
        return isPluginActive("boostsearch");
    }

    /**
     * Returns branch plugin status
     *
     * @return boolean
     */
    public static boolean isBranchEnabled() {
        return isPluginActive("branch");
    }

    /**
     * Returns code active or not
     *
     * @param key plugin code
     * @return boolean
     */
    public static boolean isCodeActive(String key) {
        boolean isPlugin = false;
        // Null or empty codes are never active.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        RealmHelper.getAllLanguages();
        int length = RealmHelper.getAllLanguages().size();
        if (length > 0) {
            final RealmResults<AppPlugin> pluginRealmResults = RealmHelper.getAllLanguages();
            for (AppPlugin app : pluginRealmResults) {
                // Matches the row's value, unlike isPluginActive, which matches the key; one
                // matching row is enough.
                if (key.equals(app.getValue())) {
                    isPlugin = true;
                }
            }
        }
        return isPlugin;
    }

    /**
     * Returns facebook plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isFacebookEnabled() {
        // Disabled in preview mode.
        if (AppUtils.isPreviewMode()) {
            // Preview mode turns this plugin off even when its row exists.
            return false;
        } else {
            return isPluginActive("fb");
        }
    }

    /**
     * Returns google analytics plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isGaEnabled() {
        return isPluginActive("ga");
    }

    /**
     * Returns plugin active or not
     *
     * @param key plugin key
     * @return boolean
     */
    public static boolean isPluginActive(String key) {
        // A plugin counts as active when any stored row has this key; its properties are not
        // inspected.
        boolean isPlugin = false;
        RealmHelper.getAllLanguages();
        int length = RealmHelper.getAllLanguages().size();
        if (length > 0) {
            final RealmResults<AppPlugin> pluginRealmResults = RealmHelper.getAllLanguages();
            for (AppPlugin app : pluginRealmResults) {
                if (key.equals(app.getKey())) {
                    isPlugin = true;
                }
            }
        }
        return isPlugin;
    }

    /**
     * Returns klaviyo plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isKlaviyoEnabled() {
        // Needs both a non-empty public key and an active row; the key check runs first.
        return !TextUtils.isEmpty(getKlaviyoPublicKey()) && isPluginActive("klaviyoApp");
    }

    /** The store's Klaviyo public API key, which every Klaviyo event carries as its token. */
    public static String getKlaviyoPublicKey() {
        return getPluginSetting("klaviyoApp", "publicApiKey");
    }

    /** Whether the Insights tracking ("CRM") plugin is on. */
    public static boolean isInsightsEnabled() {
        return isPluginActive("insights");
    }

    /**
     * Returns langshop plugin active or not
     *
     * @return boolean
     */
    public static boolean isLangshopEnabled() {
        return isPluginActive("langshop");
    }

    /**
     * Returns loyalty enabled or not
     *
     * @return boolean
     */
    public static boolean isLoyaltyEnabled() {
        return isCodeActive("loyalty");
    }

    /**
     * Returns review sort enabled or not by plugin config
     *
     * @return boolean
     */
    public static boolean isReviewSortEnabled() {
        // Boolean.valueOf yields true only for "true" in any letter case, so "TRUE" enables
        // sorting while a missing setting, "yes" or "1" do not.
        if (getPluginSettingByCode("review",
                "sortEnabled") != null) {
            return Boolean.valueOf(getPluginSettingByCode("review",
                    "sortEnabled"));
        }
        return false;
    }

    /**
     * Returns route plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isRouteEnabled() {
        return isPluginActive("route");
    }

    /**
     * Returns search enabled or not
     *
     * @return boolean
     */
    public static boolean isSearchEnabled() {
        return isCodeActive("search");
    }

    /**
     * Returns search spring enabled or not
     *
     * @return boolean
     */
    public static boolean isSearchSpringEnabled() {
        // Needs both an active row and a non-empty site id.
        return isPluginActive("searchspring") && !TextUtils.isEmpty(getSearchSpringSiteId());
    }

    /**
     * Returns search anise plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isSearchaniseEnabled() {
        return isPluginActive("searchanise");
    }

    /**
     * Returns shopify filter enabled or not
     *
     * @return boolean
     */
    public static boolean isShopifyFilterEnabled() {
        return isPluginActive("shopifyFilter");
    }

    /**
     * Returns shopify locale enabled or not
     *
     * @return boolean
     */
    public static boolean isShopifyLocaleEnabled() {
        return isCodeActive("shopifylocale");
    }

    /**
     * Returns shopneymc enabled or not
     *
     * @return boolean
     */
    public static boolean isShopneyMcEnabled() {
        return isPluginActive("shopneymc");
    }

    /**
     * Returns shopify locale or weglot enabled or not
     * This is used for language switch
     *
     * @return boolean
     */
    public static boolean isLanguageSwitchEnabled() {
        // Either plugin enables switching; getLanguageList returns an empty list when this is
        // false.
        return isWeglotEnabled() || isShopifyLocaleEnabled();
    }

    /**
     * Returns weglot enabled or not
     *
     * @return boolean
     */
    public static boolean isWeglotEnabled() {
        return isPluginActive("weglot");
    }

    /**
     * Returns is sa plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isSaEnabled() {
        return isPluginActive("sa");
    }

    /**
     * Returns zakeke plugin enabled or not
     *
     * @return boolean
     */
    public static boolean isZakekeEnabled() {
        return isPluginActive("zakeke");
    }

    /**
     * Checks wheteher product filter conditions match or not
     *
     * @param item          product to check
     * @param productEntity selected variant, may be null
     * @param conditions    conditions to evaluate
     * @param matchType     "ALL" to require every condition, otherwise any
     * @return boolean
     */
    public static boolean matchesConditions(Item item, @Nullable ProductEntity productEntity, ArrayList<Condition> conditions, String matchType) {
        // One boolean is appended per evaluated condition, but a metafield condition can append
        // one per matching metafield; the match type then combines them.
        ArrayList<Boolean> results = new ArrayList<>();
        // Null conditions never match, while an empty list matches anything (see the final else).
        if (conditions == null) {
            return false;
        }
        if (conditions.size() > 0) {
            for (Condition condition : conditions) {
                // Condition types or operators not handled here add no result, so they neither
                // pass nor fail the match.
                if ("product_tag".equals(condition.getType())) {
                    // not_equal passes unless some tag equals the value ignoring case, so an item
                    // with no tags passes.
                    if ("not_equal".equals(condition.getOperator())) {
                        boolean itemPass = true;
                        for (String tag : item.getTags()) {
                            if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(tag)) {
                                itemPass = false;
                                break;
                            }
                        }
                        results.add(itemPass);
                    } else if ("equal".equals(condition.getOperator())) {
                        // equal passes on the first tag matching the value in any letter case,
                        // e.g. value "sale" with tag "SALE".
                        boolean itemPass = false;
                        for (String tag : item.getTags()) {
                            if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(tag)) {
                                itemPass = true;
                                break;
                            }
                        }
                        results.add(itemPass);
                    } else if ("starts_with".equals(condition.getOperator())) {
                        // starts_with, ends_with and contains are case-sensitive, skip empty tags
                        // and pass on the first tag that fits.
                        boolean itemPass = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag) && condition.getValue() != null && tag.startsWith(condition.getValue())) {
                                itemPass = true;
                                break;
                            }
                        }
                        results.add(itemPass);
                    } else if ("ends_with".equals(condition.getOperator())) {
                        boolean itemPass = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag) && condition.getValue() != null && tag.endsWith(condition.getValue())) {
                                itemPass = true;
                                break;
                            }
                        }
                        results.add(itemPass);
                    } else if ("contains".equals(condition.getOperator())) {
                        boolean itemPass = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag) && condition.getValue() != null && tag.contains(condition.getValue())) {
                                itemPass = true;
                                break;
                            }
                        }
                        results.add(itemPass);
                    } else if ("does_not_contain".equals(condition.getOperator())) {
                        boolean itemPass = true;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag) && condition.getValue() != null && tag.contains(condition.getValue())) {
                                itemPass = false;
                                break;
                            }
                        }
                        results.add(itemPass);
                    } else if ("is_unknown".equals(condition.getOperator())) {
                        // Passes when at least one tag is null or empty; an item with no tags does
                        // not pass.
                        boolean itemPass = false;
                        for (String tag : item.getTags()) {
                            if (TextUtils.isEmpty(tag)) {
                                itemPass = true;
                                break;
                            }
                        }
                        results.add(itemPass);
                    } else if ("has_any_value".equals(condition.getOperator())) {
                        // Passes when at least one tag is non-empty.
                        boolean itemPass = false;
                        for (String tag : item.getTags()) {
                            if (!TextUtils.isEmpty(tag)) {
                                itemPass = true;
                                break;
                            }
                        }
                        results.add(itemPass);
                    }
                } else if ("product_type".equals(condition.getType())) {
                    if ("not_equal".equals(condition.getOperator())) {
                        // Product type uses the same operators against a single string: with type
                        // "Shoes" and value "shoes", not_equal adds false; a null condition value
                        // adds true.
                        if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(item.getProductType())) {
                            results.add(false);
                        } else {
                            results.add(true);
                        }
                    } else if ("equal".equals(condition.getOperator())) {
                        if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(item.getProductType())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("starts_with".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType()) && condition.getValue() != null && item.getProductType().startsWith(condition.getValue())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("ends_with".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType()) && condition.getValue() != null && item.getProductType().endsWith(condition.getValue())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("contains".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType()) && condition.getValue() != null && item.getProductType().contains(condition.getValue())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("does_not_contain".equals(condition.getOperator())) {
                        // Adds true when the product type is empty or the value is null, and false
                        // only when the type contains the value.
                        if (!TextUtils.isEmpty(item.getProductType()) && !TextUtils.isEmpty(item.getProductType()) && condition.getValue() != null && item.getProductType().contains(condition.getValue())) {
                            results.add(false);
                        } else {
                            results.add(true);
                        }
                    } else if ("is_unknown".equals(condition.getOperator())) {
                        if (TextUtils.isEmpty(item.getProductType())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("has_any_value".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getProductType())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    }
                } else if ("vendor".equals(condition.getType())) {
                    if ("not_equal".equals(condition.getOperator())) {
                        // Vendor conditions compare against item.getKind(), with the same rules as
                        // product type.
                        if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(item.getKind())) {
                            results.add(false);
                        } else {
                            results.add(true);
                        }
                    } else if ("equal".equals(condition.getOperator())) {
                        if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(item.getKind())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("starts_with".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getKind()) && condition.getValue() != null && item.getKind().startsWith(condition.getValue())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("ends_with".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getKind()) && condition.getValue() != null && item.getKind().endsWith(condition.getValue())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("contains".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getKind()) && condition.getValue() != null && item.getKind().contains(condition.getValue())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("does_not_contain".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getKind()) && !TextUtils.isEmpty(item.getKind()) && condition.getValue() != null && item.getKind().contains(condition.getValue())) {
                            results.add(false);
                        } else {
                            results.add(true);
                        }
                    } else if ("is_unknown".equals(condition.getOperator())) {
                        if (TextUtils.isEmpty(item.getKind())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    } else if ("has_any_value".equals(condition.getOperator())) {
                        if (!TextUtils.isEmpty(item.getKind())) {
                            results.add(true);
                        } else {
                            results.add(false);
                        }
                    }
                } else if ("metafield".equals(condition.getType())) {
                    // Owner type PRODUCTVARIANT, in any letter case, reads metafields from the
                    // selected variant; any other owner type reads them from the item.
                    if ("PRODUCTVARIANT".equalsIgnoreCase(condition.getMetafield().getOwnerType())) {
                        if (productEntity != null) {
                            if (productEntity.getChildren() != null && !productEntity.getChildren().isEmpty()) {
                                // For is_unknown, itemPass starts true and
                                // evaluateVariantCondition clears it when a metafield has the
                                // condition's namespace and key; other operators append their own
                                // results and ignore itemPass.
                                boolean itemPass = true;
                                for (Child child : (RealmList<Child>) productEntity.getChildren()) {
                                    itemPass = evaluateVariantCondition(results, condition, itemPass, child);
                                }
                                // is_unknown adds its single result only after all metafields have
                                // been checked.
                                if ("is_unknown".equals(condition.getOperator())) {
                                    results.add(itemPass);
                                }
                            } else {
                                // No metafields at all: is_unknown passes and any other operator
                                // fails.
                                if ("is_unknown".equals(condition.getOperator())) {
                                    results.add(true);
                                } else {
                                    results.add(false);
                                }
                            }
                        } else {
                            // Variant conditions fail when no variant is selected.
                            results.add(false);
                        }
                    } else {
                        // Same evaluation as the variant branch, using the item's own metafields.
                        if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                            boolean itemPass = true;
                            for (Child child : (RealmList<Child>) item.getChildren()) {
                                itemPass = evaluateVariantCondition(results, condition, itemPass, child);
                            }
                            if ("is_unknown".equals(condition.getOperator())) {
                                results.add(itemPass);
                            }
                        } else {
                            if ("is_unknown".equals(condition.getOperator())) {
                                results.add(true);
                            } else {
                                results.add(false);
                            }
                        }
                    }
                }
            }
            // ALL needs at least one result and no false; any other match type needs at least one
            // true. Example: results [true, false] fail ALL and pass otherwise. If no condition
            // produced a result, for instance a metafield key present on no variant, both modes
            // give false.
            if ("ALL".equals(matchType)) {
                return results.size() > 0 && !results.contains(false);
            } else {
                return results.size() > 0 && results.contains(true);
            }
        } else {
            // Empty condition list.
            return true;
        }
    }

    /**
     * Evaluates metafield condition for the list of items
     *
     * @param results   collected condition results
     * @param condition metafield condition
     * @param itemPass  current "is_unknown" state
     * @param child     metafield entry to check
     * @return boolean
     */
    public static boolean evaluateVariantCondition(final ArrayList<Boolean> results, final Condition condition,
                                                   boolean itemPass, final Child child) {
        // Metafields with another namespace or key are skipped and leave itemPass as passed in. A
        // match appends to the caller's results list, except is_unknown, which only returns false.
        if (child.getNamespace().equals(condition.getMetafield().getNamespace()) && child.getKey().equals(condition.getMetafield().getKey())) {
            // Operators mirror those for product type: equal and not_equal ignore case, the
            // substring operators do not.
            if ("not_equal".equals(condition.getOperator())) {
                if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(child.getValue())) {
                    results.add(false);
                } else {
                    results.add(true);
                }
            } else if ("equal".equals(condition.getOperator())) {
                if (condition.getValue() != null && condition.getValue().equalsIgnoreCase(child.getValue())) {
                    results.add(true);
                } else {
                    results.add(false);
                }
            } else if ("starts_with".equals(condition.getOperator())) {
                if (!TextUtils.isEmpty(child.getValue()) && condition.getValue() != null && child.getValue().startsWith(condition.getValue())) {
                    results.add(true);
                } else {
                    results.add(false);
                }
            } else if ("ends_with".equals(condition.getOperator())) {
                if (!TextUtils.isEmpty(child.getValue()) && condition.getValue() != null && child.getValue().endsWith(condition.getValue())) {
                    results.add(true);
                } else {
                    results.add(false);
                }
            } else if ("contains".equals(condition.getOperator())) {
                if (!TextUtils.isEmpty(child.getValue()) && condition.getValue() != null && child.getValue().contains(condition.getValue())) {
                    results.add(true);
                } else {
                    results.add(false);
                }
            } else if ("does_not_contain".equals(condition.getOperator())) {
                if (!TextUtils.isEmpty(child.getValue()) && !TextUtils.isEmpty(child.getValue()) && condition.getValue() != null && child.getValue().contains(condition.getValue())) {
                    results.add(false);
                } else {
                    results.add(true);
                }
            } else if ("is_unknown".equals(condition.getOperator())) {
                itemPass = false;
            } else if ("has_any_value".equals(condition.getOperator())) {
                if (!TextUtils.isEmpty(child.getValue())) {
                    results.add(true);
                } else {
                    results.add(false);
                }
            }
        }
        // The caller feeds this back in for the next metafield, so once false it stays false.
        return itemPass;
    }

    /**
     * Sets shopneymc selected currency code
     *
     * @param code currency code
     */
    public static void setSelectedCurrencyCode(String code) {
        // Stored under the key that getSelectedCurrencyCode reads.
        PreferenceHelper.putString(BelritoApplication.instance.preferences, "shopneyMCSelectedCurrencyCode", code);
    }

    /**
     * Equality and hashCode both depend only on key, which keeps them consistent for sets and
     * maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppPlugin appPlugin = (AppPlugin) o;
        return getKey().equals(appPlugin.getKey());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey());
    }

    /**
     * Raw RealmList; callers cast its elements to NameEntry.
     */
    public RealmList getProperties() {
        return properties;
    }

    public void setProperties(RealmList properties) {
        this.properties = properties;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // The checks above under the names the main screens call.

    /** The multi-currency plugin is on. */
    public static boolean isCurrencyPluginActive() {
        // Same check as isShopneyMcEnabled(), as is isMultiCurrencyEnabled() below.
        return isShopneyMcEnabled();
    }

    public static boolean isMultiCurrencyEnabled() {
        return isShopneyMcEnabled();
    }

    /** The translation plugin (Weglot) is on. */
    public static boolean isTranslationPluginActive() {
        // Same result as isWeglotEnabled().
        return isWeglotEnabled();
    }

    /** The store's own languages (Shopify locales) are on. */
    public static boolean isLanguagePluginActive() {
        // Same result as isShopifyLocaleEnabled().
        return isShopifyLocaleEnabled();
    }

    /**
     * Stored selected currency code, falling back to the default currency's code.
     */
    public static String getPluginCurrencyCode() {
        return getSelectedCurrencyCode();
    }

    /**
     * Empty unless a language-switch plugin is active.
     */
    public static ArrayList<LanguageEntry> getLanguageOptions() {
        return getLanguageList();
    }
}
