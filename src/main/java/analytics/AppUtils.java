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
        // The signed-in customer's row (token, names) and the token preference go with the flag.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(app.model.Customer.class);
        realm.commitTransaction();
        BelritoApplication.instance.preferences.edit().remove("shopifyToken").apply();
        BelritoApplication.instance.loggedIn = false;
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
        app.model.Configuration configuration = Realm.getDefaultInstance().where(app.model.Configuration.class).findFirst();
        return configuration != null && configuration.isMultiCurrencyEnabled();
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
            format.setCurrency(Currency.getInstance(currencyCode));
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

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
