package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import io.realm.Realm;

/**
 * The app's shared static helpers: fonts and colours of the store's theme, sizes, keyboard,
 * navigation between the main screens and leaving the app.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The typeface of a weight ("default", "medium", "bold", "light", as FontWeight names them).
     */
    public static Typeface getTypeface(Context context, String fontWeight) {
        switch (fontWeight == null ? "" : fontWeight) {
            case "medium":
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case "bold":
                return Typeface.create("sans-serif", Typeface.BOLD);
            case "light":
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }

    public static Typeface getFontName(Context context, String fontWeight) {
        return getTypeface(context, fontWeight);
    }

    public static Typeface resolveFont(Context context, String fontWeight) {
        return getTypeface(context, fontWeight);
    }

    /**
     * The id of the font of a weight, as {@code BelritoTextView.applyTypeface} takes it: the
     * weight's place in FontWeight.
     */
    public static int getTypefaceId(Context context, String fontWeight) {
        for (app.model.FontWeight weight : app.model.FontWeight.values()) {
            if (weight.toString().equals(fontWeight)) {
                return weight.ordinal();
            }
        }
        return app.model.FontWeight.DEFAULT.ordinal();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The store's theme colour (buttons, highlights, rating stars).
     */
    public static int getThemeColor() {
        return ContextCompat.getColor(BelritoApplication.instance, R.color.base_theme_color);
    }

    public static void tintDrawable(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Back on the root page of a main screen: asks before leaving the app.
     */
    public static void exitApp(Activity activity) {
        showExitDialog(activity);
    }

    public static void showExitDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.alert_title_exit)
                .setPositiveButton(R.string.button_title_ok, (dialog, which) -> {
                    if (context instanceof Activity) {
                        ((Activity) context).finishAffinity();
                    }
                })
                .setNegativeButton(R.string.button_title_cancel, null)
                .show();
    }

    /**
     * A price as shown to the shopper: the amount with two decimals and the currency's symbol (its
     * code when the code is not a known currency). A null price gives "".
     */
    public static String H(Double price, String currencyCode) {
        if (price == null) {
            return "";
        }
        java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance(java.util.Locale.getDefault());
        try {
            format.setCurrency(java.util.Currency.getInstance(currencyCode));
        } catch (RuntimeException unknownCode) {
            format = java.text.NumberFormat.getNumberInstance(java.util.Locale.getDefault());
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
            return currencyCode == null ? format.format(price) : format.format(price) + " " + currencyCode;
        }
        return format.format(price);
    }

    /** The app runs as a preview of an unpublished store (set by the preview sign-in). */
    public static boolean previewMode;

    public static boolean isPreviewMode() {
        return previewMode;
    }

    /** Forgets the signed-in customer's account and session. */
    public static void clearAccountSession(Object unused) {
        BelritoApplication.instance.loggedIn = false;
        BelritoApplication.instance.accountInfo = null;
        BelritoApplication.instance.accountSession = null;
    }

    /** Drops what the main screens keep in memory, so they read the cleared data anew. */
    public static void resetAppState() {
        BelritoApplication.instance.cachedData.clear();
        BelritoApplication.instance.menuNeedsRefresh = Boolean.TRUE;
    }

    /** The text of a file shipped in the app's assets, or null when it can't be read. */
    public static String loadJsonFromAsset(String fileName) {
        try (java.io.InputStream in = BelritoApplication.instance.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The variants of a product that are still stored, in their order (none when the list is null). */
    public static java.util.ArrayList<app.model.ProductEntity> O(io.realm.RealmList<?> variants) {
        java.util.ArrayList<app.model.ProductEntity> valid = new java.util.ArrayList<>();
        if (variants != null) {
            for (Object variant : variants) {
                if (variant instanceof app.model.ProductEntity && io.realm.RealmObject.isValid((app.model.ProductEntity) variant)) {
                    valid.add((app.model.ProductEntity) variant);
                }
            }
        }
        return valid;
    }

    /**
     * The screen class of a key ("basket", ...). Themed screens have one class per theme; this
     * app has theme 1.
     */
    public static Class<?> getActivityClass(String key, boolean themed) {
        switch (key) {
            case "basket":
                return CommonBasketActivity.class;
            case "checkout":
                return com.belrito.base.activity.CommonCheckoutActivity.class;
            case "main":
                return com.belrito.theme1.activity.Theme1MainActivity.class;
            case "mainTabbar":
                return com.belrito.theme1.activity.Theme1MainTabbarActivity.class;
            case "productDetail":
                return com.belrito.theme1.activity.Theme1ProductDetailActivity.class;
            case "showPhoto":
                return com.belrito.base.activity.CommonShowPhotoActivity.class;
            default:
                throw new IllegalArgumentException("No screen for " + key);
        }
    }

    /**
     * A page for the main screen's container: "order" (the customer's orders) or "product" (the
     * products of a collection; themed). args are its arguments, may be null.
     */
    public static BaseFragment createFragment(String type, boolean themed, Activity activity, Bundle args) {
        BaseFragment fragment;
        switch (type) {
            case "order":
                fragment = new CommonOrderFragment();
                break;
            case "product":
                fragment = new Theme1CategoryFragment();
                break;
            default:
                throw new IllegalArgumentException("No page for " + type);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /** Signs the customer out: the app shows the signed-out menu and pages from now on. */
    public static void logoutCustomer() {
        // The signed-in customer's row (token, names) and the token and e-mail preferences go with the flag.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(app.model.Customer.class);
        realm.commitTransaction();
        realm.close();
        BelritoApplication.instance.preferences.edit().remove("shopifyToken").remove("email").apply();
        BelritoApplication.instance.loggedIn = false;
        // The main screens read their menus again now, without "Log out".
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.MenuReloadEvent());
    }

    /** The device's own locale. */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The language the customer chose (preference "languageCode"), else the device's. */
    public static String getSelectedLanguage(Context context) {
        return BelritoApplication.instance.preferences.getString("languageCode", getLocale().getLanguage());
    }

    /** The locale of the chosen language. */
    public static Locale getCurrentLocale() {
        return new Locale(getSelectedLanguage(BelritoApplication.instance));
    }

    /** Shows the screen's texts in the chosen language. */
    public static void applyLocale(Activity activity) {
        Locale locale = getCurrentLocale();
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    /** A language's name in that language, e.g. "fr" gives "Français". */
    public static String getLanguageDisplayName(String languageCode) {
        Locale locale = new Locale(languageCode);
        return capitalize(locale.getDisplayLanguage(locale));
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    /** Forgets the store chosen among several, so the next start asks the backend again. */
    public static void resetStoreSelection() {
        BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").apply();
    }

    /** Forgets the currency chosen in the app, so prices come in the store's own again. */
    public static void clearCurrencyData() {
        BelritoApplication.instance.preferences.edit().remove("currencyCode").apply();
    }

    /** The app itself offers other currencies (the store's configuration says so). */
    public static boolean isMultiCurrencyEnabled() {
        try (Realm realm = Realm.getDefaultInstance()) {
            app.model.Configuration configuration = realm.where(app.model.Configuration.class).findFirst();
            return configuration != null && configuration.isMultiCurrencyEnabled();
        }
    }

    /** A dialog with a spinner that can't be dismissed by the user, shown while work runs. */
    public static android.app.AlertDialog createLoadingDialog(Activity activity) {
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        int padding = dpToPx(activity, 24);
        spinner.setPadding(padding, padding, padding, padding);
        return new android.app.AlertDialog.Builder(activity).setView(spinner).setCancelable(false).create();
    }

    /** A number in text ("12.50"); empty or missing text counts as 0. */
    public static double toDouble(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(amount.trim());
    }

    /** An amount with its currency in the chosen language's format, e.g. "$59.90". */
    public static String formatPrice(double amount, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(getCurrentLocale());
        if (currencyCode != null && !currencyCode.isEmpty()) {
            try {
                format.setCurrency(Currency.getInstance(currencyCode));
            } catch (IllegalArgumentException unknownCode) {
                format = NumberFormat.getNumberInstance(getCurrentLocale());
                format.setMinimumFractionDigits(2);
                format.setMaximumFractionDigits(2);
                return format.format(amount) + " " + currencyCode;
            }
        }
        return format.format(amount);
    }

    public static String formatPrice(String amount, String currencyCode) {
        return formatPrice(toDouble(amount), currencyCode);
    }

    /** The handle of the local pickup chosen for the checkout ("" when none). */
    public static String getSelectedPickupHandle() {
        return BelritoApplication.instance.preferences.getString("selectedPickup", "");
    }

    public static void setSelectedPickup(app.model.PickupOption option) {
        BelritoApplication.instance.preferences.edit().putString("selectedPickup", option.getHandle()).apply();
    }

    public static void clearSelectedPickup() {
        BelritoApplication.instance.preferences.edit().remove("selectedPickup").apply();
    }

    /**
     * Puts a quantity of a variant in the basket (added to what is there already); the basket's
     * checkout takes the new lines when the basket is opened. productId and the other arguments
     * are those of the callers' calls (the list and attributes they come from).
     */
    public static void addToCart(com.belrito.base.activity.BelritoBaseActivity activity, String productId, String variantId,
                                 Object variant, int quantity, Object customAttributes, Object button, Object progress,
                                 String source) {
        java.util.LinkedHashMap<String, Integer> basket = BelritoApplication.instance.basketItems();
        Integer inBasket = basket.get(variantId);
        basket.put(variantId, (inBasket == null ? 0 : inBasket) + quantity);
        BelritoApplication.instance.saveBasketQuantities(basket);
    }

    /**
     * The product page's add to basket: the chosen variant in the quantity on screen, the button
     * disabled with its progress showing while it is added.
     */
    public static void addProductToCart(com.belrito.base.activity.BelritoBaseActivity activity, app.model.Item product,
                                        app.model.ProductEntity variant, int quantity, android.view.View button,
                                        android.view.View progress, android.view.View buttonText, android.view.View rootLayout,
                                        String source) {
        button.setEnabled(false);
        progress.setVisibility(android.view.View.VISIBLE);
        buttonText.setVisibility(android.view.View.INVISIBLE);
        addToCart(activity, product.getIdOrEmpty(), variant.getId(), variant, quantity, null, button, progress, source);
        EventTracker.getInstance().trackAddToCart(product, variant, quantity, source);
        progress.setVisibility(android.view.View.GONE);
        buttonText.setVisibility(android.view.View.VISIBLE);
        button.setEnabled(true);
        // With the store's instant cart on, the shopper is offered the basket straight away.
        new AppDialogs(activity).showInstantCartDialog();
    }

    /** Draws the eye to a view: it blinks twice. */
    public static void highlightView(android.view.View view) {
        android.view.animation.AlphaAnimation blink = new android.view.animation.AlphaAnimation(1f, 0.2f);
        blink.setDuration(250);
        blink.setRepeatMode(android.view.animation.Animation.REVERSE);
        blink.setRepeatCount(3);
        view.startAnimation(blink);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The key of the main screen the store's theme names: "mainTabbar" for the tab bar, "main"
     * (the drawer) otherwise.
     */
    public static String getHomeScreenType() {
        io.swagger.client.model.ThemeConfigDTO theme = BelritoApplication.instance.themeConfig;
        return theme != null && "TABBAR".equals(theme.getLayout()) ? "mainTabbar" : "main";
    }

    /**
     * Starts the app again from its start screen, which loads the configuration anew (another
     * language, store or currency) and opens the main screen it names.
     */
    public static void restartApp(Activity activity) {
        android.content.Intent intent = new android.content.Intent(activity, com.belrito.base.activity.SplashActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Takes the settings the main screens read into the application: whether the store is
     * offered in more than one language.
     */
    public static void initAppSettings(Context context) {
        java.util.List<String> languages = BelritoApplication.instance.languageCodes;
        BelritoApplication.instance.multiLanguageEnabled = languages != null && languages.size() > 1;
    }

    /** Keeps the device's push registration id ("regId"). */
    public static void saveString(Context context, String value) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("regId", value).apply();
    }

    public static Typeface getFont(Context context, String fontWeight) {
        return getTypeface(context, fontWeight);
    }

    /** The country of the device's locale, as a code ("US"). */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** A country's name from its code, in the chosen language. */
    public static String getCountryName(String countryCode) {
        return new Locale("", countryCode).getDisplayCountry(getCurrentLocale());
    }

    /**
     * The order is placed: the finished checkout and the cart are dropped and the screens that
     * show the cart read it again.
     */
    public static void onOrderCompleted(Object unused) {
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.clearCart();
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.CartRefreshEvent());
    }

    /**
     * The customer's session changed (profile, sign-in): both main screens read their menu again
     * when they come back.
     */
    public static void refreshUserSession() {
        BelritoApplication.instance.menuNeedsRefresh = Boolean.TRUE;
        BelritoApplication.instance.menuReloadPending = true;
    }

    /**
     * Opens the store's start screen: the main screen, on the first menu entry of the type the
     * store names ("startScreen").
     */
    public static void openScreen(Context context, String startScreen) {
        context.startActivity(new android.content.Intent(context, getActivityClass(getHomeScreenType(), true))
                .putExtra("startScreen", startScreen));
    }

    /** Keeps the backend's access token for this device ("loginToken"), then tells the callback. */
    public static void saveSession(String token, app.network.ResultCallback callback) {
        BelritoApplication.instance.preferences.edit().putString("loginToken", token).apply();
        callback.onResult(true, token);
    }

    /**
     * Whether a showcase is shown to this customer: one aimed at signed-in customers only to
     * them, one aimed at guests only to guests, any other to everyone.
     */
    public static boolean isShowcaseVisible(String type, String target) {
        if ("LOGGED_IN".equals(target)) {
            return BelritoApplication.instance.loggedIn;
        }
        if ("GUEST".equals(target)) {
            return !BelritoApplication.instance.loggedIn;
        }
        return true;
    }

    /**
     * A collection's id as the search providers know it: the number at the end of its Storefront
     * id ("gid://shopify/Collection/101" gives "101"); any other id as it is.
     */
    public static String toCategoryId(String categoryId) {
        if (categoryId == null || !categoryId.startsWith("gid://")) {
            return categoryId;
        }
        return categoryId.substring(categoryId.lastIndexOf('/') + 1);
    }

    /**
     * The top of a list's price range, read from the store's price filter (a "price_range" filter
     * whose value is the input {"price":{"min":..,"max":..}}); null when the list offers none.
     */
    public static Float getMaxPrice(java.util.List filters) {
        if (filters == null) {
            return null;
        }
        for (Object item : filters) {
            if (item instanceof filter.Filter && "price_range".equals(((filter.Filter) item).type)) {
                for (filter.FilterOption option : ((filter.Filter) item).options) {
                    try {
                        return (float) new org.json.JSONObject(option.value).getJSONObject("price").getDouble("max");
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }

    /** A showcase's target id or button text as shown: without surrounding blanks. */
    public static String sanitize(String value) {
        return value == null ? null : value.trim();
    }

    /**
     * The directive every Storefront operation carries: @inContext with the shopper's country
     * (when known) and the chosen language, so prices and texts come back for them.
     */
    /** The Storefront directives of the shopper's language and country (as fragmentSpecs). */
    public static java.util.List<storetypes.FragmentSpec> getLanguage() {
        return fragmentSpecs();
    }

    /** The number at the end of a Storefront product id ("gid://shopify/Product/101" gives "101"). */
    public static String formatProductId(String id) {
        return id == null ? null : id.substring(id.lastIndexOf('/') + 1);
    }

    public static String formatVariantId(String id) {
        return formatProductId(id);
    }

    /** A collection handle as the store writes it: lower case, words joined by '-'. */
    public static String formatHandle(String handle) {
        return handle == null ? null : handle.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", "-");
    }

    public static java.util.List<storetypes.FragmentSpec> fragmentSpecs() {
        app.model.ApiResult region = BelritoApplication.instance.regionSettings();
        String language = getSelectedLanguage(BelritoApplication.instance).toUpperCase(Locale.ROOT);
        String arguments = (region != null && region.code != null ? "country:" + region.code + "," : "") + "language:" + language;
        return java.util.Collections.singletonList(new storetypes.FragmentSpec("inContext", arguments));
    }

    /**
     * Writes the Storefront's current details of the signed-in customer (the one whose global id
     * is given) over the stored row; the token and the rest stay.
     */
    public static void updateCustomerInfo(String id, String firstName, String lastName, String email, String phone) {
        Realm realm = Realm.getDefaultInstance();
        app.model.Customer customer = realm.where(app.model.Customer.class).equalTo("shopifyCustomerId", id).findFirst();
        if (customer == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        customer.firstName = firstName;
        customer.lastName = lastName;
        customer.setEmail(email);
        customer.phone = phone;
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        realm.close();
    }

    /** A checkout's token, as its web and REST addresses name it: the end of its global id. */
    public static String formatId(graphql.GraphId id) {
        String text = id.id;
        int query = text.indexOf('?');
        text = query >= 0 ? text.substring(0, query) : text;
        return text.substring(text.lastIndexOf('/') + 1);
    }

    // ---- Ids, amounts and device facts the analytics reports carry ----

    /**
     * A global id in its plain "gid://shopify/Type/123" form; an id that came base64-encoded is
     * decoded first.
     */
    public static String plainGlobalId(String id) {
        if (id == null || id.startsWith("gid://")) {
            return id;
        }
        try {
            String decoded = new String(android.util.Base64.decode(id, android.util.Base64.DEFAULT),
                    java.nio.charset.StandardCharsets.UTF_8);
            return decoded.startsWith("gid://") ? decoded : id;
        } catch (IllegalArgumentException e) {
            return id;
        }
    }

    /** The number at the end of a global id ("gid://shopify/Product/123?key=x" gives 123), or 0. */
    public static long toLongId(graphql.GraphId id) {
        String last = lastSegment(id == null ? null : plainGlobalId(id.id));
        try {
            return last == null ? 0 : Long.parseLong(last);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The same number as text, from a global id string (products, variants, orders ...). */
    public static String toProductId(String globalId) {
        return globalId == null ? null : String.valueOf(toLongId(new graphql.GraphId(globalId)));
    }

    /** The token a checkout's global id ends with ("gid://shopify/Checkout/ab12?key=x" gives ab12). */
    public static String toPlainId(graphql.GraphId id) {
        return id == null ? null : lastSegment(plainGlobalId(id.id));
    }

    private static String lastSegment(String id) {
        if (id == null) {
            return null;
        }
        int query = id.indexOf('?');
        String path = query < 0 ? id : id.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The current checkout's global id, or null when there is no checkout. */
    public static String getCheckoutId() {
        shop.BasketModels.BasketInfo checkout = BelritoApplication.instance.checkout;
        return checkout == null || checkout.getId() == null ? null : checkout.getId().id;
    }

    /** An amount in text as a Float; empty or missing text counts as 0. */
    public static Float parsePrice(String amount) {
        return (float) toDouble(amount);
    }

    /** A JSON object from text, or null when the text is empty or not an object. */
    public static org.json.JSONObject parseJsonObject(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** A page title as the reports name it: lower case, words joined by "_". */
    public static String toPageName(String title) {
        return title == null ? null : title.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", "_");
    }

    /** A collection handle compared loosely: lower case, without spaces, dashes or underscores. */
    public static String normalizeHandle(String handle) {
        return handle == null ? "" : handle.toLowerCase(Locale.ROOT).replaceAll("[\\s_-]", "");
    }

    /** This install's id: made once and kept in the app's settings. */
    public static String getDeviceId() {
        return new app.analytics.DeviceIdStore(BelritoApplication.instance
                .getSharedPreferences("device", Context.MODE_PRIVATE)).pid;
    }

    /** The app's version name, or "" when the package cannot be read. */
    public static String getAppVersion() {
        Context context = BelritoApplication.instance;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A progress dialog for a request the user waits on (not cancelable); the caller shows it
     * and dismisses it when the answer comes.
     */
    public static android.app.AlertDialog showProgressDialog(Context context) {
        return new android.app.AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
    }

    /** The same progress dialog, under the name the notification list uses. */
    public static android.app.AlertDialog loadingDialog(Context context) {
        return showProgressDialog(context);
    }

    /** A number as the chat shows it (a product card's price), or "" when there is none. */
    public static String formatValue(Double value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Whether a link's path has this segment followed by another ("/products/red-shirt"). */
    public static boolean matchesPath(android.net.Uri uri, String segment) {
        java.util.List<String> segments = uri.getPathSegments();
        int index = segments.indexOf(segment);
        return index >= 0 && index + 1 < segments.size();
    }

    /** Opens the blog a store link names in the app's blog screen (see ShowcaseNavigator.openBlog). */
    public static void openBlogUrl(android.net.Uri uri, Activity activity, boolean finish) {
        ShowcaseNavigator.openBlog(uri, activity, finish);
    }

    /** Makes this checkout the shopper's current one; null drops it (the order is placed). */
    public static void setActiveCheckout(shop.BasketModels.BasketInfo checkout) {
        BelritoApplication.instance.checkout = checkout;
    }

    /** An HTML fragment as a whole page for a web view: fitted to the screen's width, images too. */
    public static String buildHtmlContent(Context context, String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    /** What the checkout's gift cards (store credit) pay of it, 0 without any. */
    public static double getAppliedCreditAmount() {
        double credit = 0;
        if (BelritoApplication.instance.hasCreditApplied()) {
            for (shop.BasketModels.AppliedGiftCard card : BelritoApplication.instance.checkout.getAppliedGiftCards()) {
                credit += toDouble(((shop.BasketModels.MoneyNode) card.get("amountUsedV2")).getAmount());
            }
        }
        return credit;
    }

    /** Hands a value to the handler's thread as a message (what 0, obj the value). */
    public static void dispatchValue(android.os.Handler handler, String value) {
        handler.sendMessage(android.os.Message.obtain(handler, 0, value));
    }

    /** Keeps a loaded image as a PNG in the app's cache directory, then runs the follow-up (may be null). */
    public static void handleLoadedBitmap(Context context, android.graphics.Bitmap bitmap, Runnable onLoaded) throws java.io.IOException {
        java.io.File dir = new java.io.File(context.getCacheDir(), "images");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "loaded.png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /** Reads the checkout again from the Storefront (a web page changed it) and keeps the answer. */
    public static void updateCheckoutInfo(shop.BasketModels.BasketInfo checkout) {
        if (checkout == null) {
            return;
        }
        shop.BasketModels.QueryBuilder query = shop.BasketModels.createQuery(java.util.Collections.emptyList(),
                builder -> builder.addId(checkout.getId(), app.network.CheckoutQueries.NODE));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            shop.BasketModels.JsonObjectNode data = result instanceof shop.LoginResult.LoginSuccess
                    ? ((shop.LoginResult.LoginSuccess) result).response.data : null;
            if (data != null && data.query() instanceof shop.BasketModels.BasketInfo) {
                BelritoApplication.instance.saveCheckout((shop.BasketModels.BasketInfo) data.query());
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The text colour on the store's theme-coloured buttons: the store's own, else white. */
    public static int getButtonTextColor() {
        String color;
        try (Realm realm = Realm.getDefaultInstance()) {
            app.model.StoreConfig settings = RealmHelper.getSettings(realm);
            color = settings == null ? null : settings.getPositiveButtonTextColor();
        }
        try {
            return color == null || color.isEmpty() ? android.graphics.Color.WHITE : android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return android.graphics.Color.WHITE;
        }
    }

    /** Gives a button the app's rounded background in the given colour. */
    public static void setButtonBackground(View button, int color) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dpToPx(button.getContext(), 4));
        button.setBackground(background);
    }

    /** Writes the customer who just signed in (global id, names, email, phone) onto the stored session row. */
    public static void saveCustomer(String id, String firstName, String lastName, String email, String phone) {
        Realm realm = Realm.getDefaultInstance();
        app.model.Customer customer = realm.where(app.model.Customer.class).findFirst();
        if (customer == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        customer.setShopifyCustomerId(id);
        customer.firstName = firstName;
        customer.lastName = lastName;
        customer.setEmail(email);
        customer.phone = phone;
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        realm.close();
    }

    /** After a login: the screens on show read their menus again (signed-in entries), then the caller's follow-up runs. */
    public static void refreshAfterLogin(Context context, Runnable then) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.MenuRefreshEvent());
        if (then != null) {
            then.run();
        }
    }

    /** Sets a typeface on a text view (the empty basket's go-shopping button). */
    public static void applyFont(com.belrito.base.view.BelritoTextView view, Typeface font) {
        view.applyFont(view.getContext(), font);
    }

    /** The typeface of the app's buttons: the medium weight. */
    public static Typeface getButtonFont() {
        return getTypeface(BelritoApplication.instance, app.model.FontWeight.MEDIUM.toString());
    }

    /**
     * The discount shown on a basket line in place of the store name: with a compare-at price
     * above the price, the saving in percent ("-20%", asPercent) or the compare-at price;
     * otherwise (or when the line has no discount to show) null.
     */
    public static String getDiscountText(app.model.ProductEntity variant, boolean asPercent, boolean hasDiscount) {
        Double compareAt = variant.getDiscountPrice();
        if (!hasDiscount || compareAt == null) {
            return null;
        }
        if (!asPercent) {
            return variant.getDiscountInfo();
        }
        return "-" + Math.round((compareAt - variant.getPriceValue()) * 100 / compareAt) + "%";
    }

    /** A short label (the sold-out badge) in capitals as the app's language writes them. */
    public static String localize(String text) {
        return text == null ? null : text.toUpperCase(getCurrentLocale());
    }

    /** Whether the device has a network connection now. */
    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager manager =
                (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The app runs as the store's preview: the shopper's own settings (the currency picked by
     * country) are not changed by the app then.
     */
    public static boolean isRestrictedMode() {
        return isPreviewMode();
    }

    /** What a screen showed is gone on the backend (a 404 for a chat): the screen closes. */
    public static void handleNotFound(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The device has no usable network connection now. */
    public static boolean isOffline(Context context) {
        return !isNetworkAvailable(context);
    }

    /** The store lets the customer choose among several stores (its "multistore" plugin is on). */
    public static boolean isMultiStoreEnabled() {
        return app.model.AppPlugin.isPluginActive("multistore");
    }

    /**
     * The store takes payment on its web checkout page rather than in the app's own steps (its
     * "webcheckout" plugin is on).
     */
    public static boolean isWebCheckoutEnabled() {
        return app.model.AppPlugin.isPluginActive("webcheckout");
    }

    /** The signed-in customer's store id, or null when nobody is signed in. */
    public static String getCustomerId() {
        try (Realm realm = Realm.getDefaultInstance()) {
            app.model.Customer customer = RealmHelper.getCustomer(realm);
            return customer == null || android.text.TextUtils.isEmpty(customer.getCustomerId()) ? null : customer.getCustomerId();
        }
    }

    /**
     * Opens a product's page; source names where it was opened from ("SHOWCASE", ...). The four
     * arguments between are passed as null by every caller and are not used.
     */
    public static void openProductPage(Context context, String productId, Object unused1, Object unused2,
                                       Object unused3, Object unused4, String source) {
        context.startActivity(new android.content.Intent(context, getActivityClass("productDetail", true))
                .putExtra("productId", productId)
                .putExtra("from", source));
    }

    /**
     * A product of a list was tapped: its page opens. ids are the products the page can swipe
     * through (an empty first id means this product alone) and position its place among them.
     */
    public static void onItemClick(Context context, app.model.Item product, int position, String[] ids, String source) {
        android.content.Intent intent = new android.content.Intent(context, getActivityClass("productDetail", true))
                .putExtra("productId", product.getIdOrEmpty())
                .putExtra("from", source);
        if (ids != null && ids.length > 0 && !android.text.TextUtils.isEmpty(ids[0])) {
            intent.putExtra("productIdList", ids).putExtra("position", position);
        }
        context.startActivity(intent);
    }

    /**
     * Shows a collection's products in the container of the screen (a BelritoBaseActivity), titled
     * and with a back button: its id, its title and a sort (null keeps the store's order).
     * productType is the page type createFragment takes; layout ("TYPE1") and filters are not used.
     */
    public static void openProductList(Context context, String layout, Object filters, String categoryId, String title,
                                       app.model.SortOption sort, String productType) {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("title", title);
        args.putSerializable("sortKey", sort);
        com.belrito.base.activity.BelritoBaseActivity host = (com.belrito.base.activity.BelritoBaseActivity) context;
        host.replaceFragment(R.id.container, host, createFragment(productType, true, host, args), "product", (short) 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.ShowBackEvent(title));
    }

    /**
     * Starts the product list screen the intent names, with the list's title, type, filters,
     * sort and where it was opened from.
     */
    public static void launchProductList(Context context, String title, String type, java.util.ArrayList filters,
                                         app.model.SortOption sort, String source, android.content.Intent intent) {
        intent.putExtra("title", title)
                .putExtra("type", type)
                .putExtra("selectedFilterList", filters)
                .putExtra("sortKey", sort)
                .putExtra("from", source);
        context.startActivity(intent);
    }

    /** An information alert over the activity whose OK button runs onOk. */
    public static void showInfoDialog(Activity activity, Runnable onOk, String message) {
        new AppDialogs(activity).showInfoDialog(null, null, message, null, onOk, false);
    }

    /**
     * Puts one of a product's variant in the basket once the e-mail asked for before adding was
     * given (emailGiven).
     */
    public static void addProductToCart(Activity activity, app.model.ProductEntity variant, app.model.Item product,
                                        boolean emailGiven) {
        addToCart((com.belrito.base.activity.BelritoBaseActivity) activity, product.getIdOrEmpty(), variant.getId(),
                variant, 1, null, null, null, "email_dialog");
    }

    /** Opens a web address in the app that handles it (the browser, the store's app). */
    public static void openUrl(Context context, String url) {
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /**
     * Shares a product: with AppsFlyer on, as a OneLink to it (ShareLinkResponseListener);
     * otherwise as its picture with its name and address (ShareBitmapTarget).
     */
    public static void shareProduct(Context context, app.model.Item item) {
        if (app.model.AppPlugin.isAppsflyerEnabled()) {
            com.appsflyer.share.ShareInviteHelper.generateInviteUrl(context).addParameter("deep_link_value", item.getIdOrEmpty())
                    .generateLink(context, new ShareLinkResponseListener(item, context));
        } else {
            com.bumptech.glide.Glide.with(context).asBitmap().load(item.getThumbnailOrEmpty())
                    .into(new ShareBitmapTarget(item, item.url == null ? "" : item.url, context));
        }
    }
}
