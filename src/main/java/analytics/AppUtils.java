package analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.belrito.BelritoApplication;
import com.belrito.R;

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
}
