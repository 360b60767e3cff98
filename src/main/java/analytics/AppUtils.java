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

    /**
     * A price as the shop shows it: the currency's symbol and two decimals ("$25.00"); the code
     * itself when the currency is unknown.
     */
    public static String formatPrice(double amount, String currency) {
        String symbol = currency == null ? "" : currency;
        try {
            symbol = java.util.Currency.getInstance(currency).getSymbol(java.util.Locale.US);
        } catch (RuntimeException unknownCurrency) {
        }
        return symbol + String.format(java.util.Locale.US, "%.2f", amount);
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
}
