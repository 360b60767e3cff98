/*
 * Builds and shows the app's alert dialogs: info, error, warning, question, confirm, success,
 * connection-error, order, discount, instant-cart, quantity-entry and rating prompts. Most methods
 * create the custom alert builder, show it, store it in currentDialog, apply the configured fonts,
 * then label, color and wire its buttons. The two static button helpers read the store's positive
 * and negative colors from Realm and fall back to fixed defaults. Click listeners receive this
 * instance, so they can reach the latest dialog through currentDialog, which each builder-based
 * method overwrites. The instant-cart and quantity dialogs instead inflate their own layouts into
 * a plain AlertDialog.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import app.callback.CategoryClickListener;
import app.callback.DismissClickListener;
import app.callback.GoShoppingClickListener;
import app.callback.ListClickListener;
import app.callback.QuestionDismissClickListener;
import app.chat.callbacks.ChatBasketClickListener;
import app.chat.callbacks.ChatLinkClickListener;
import app.handlers.MultiClickListener;
import app.model.FontWeight;
import app.model.StoreConfig;
import app.model.ViewClickListener;
import com.belrito.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import io.realm.Realm;

public class AppDialogs {

    /**
     * Context every dialog is built on; showQuantityDialog casts it to Activity, and only some
     * methods return early when it is null.
     */
    public Context context;
    /**
     * Most recently built builder-based dialog; each such show method overwrites it and nothing
     * here clears it when the dialog closes, so listeners that read it act on the latest one.
     */
    public BelritoAlertDialogBuilder currentDialog;

    public AppDialogs(Context context) {
        this.context = context;
    }


    // ── style alert dialogs helpers
    /**
     * Applies the configured fonts to the alert dialog's texts.
     */
    public static void applyTextStyles(BelritoAlertDialogBuilder alert, Context ctx) {
        // Realm is opened only to check that an app config, app settings and a font family all
        // exist; if any is missing the dialog keeps its default fonts.
        Realm realm = Realm.getDefaultInstance();
        try {
            if (RealmHelper.getFirstAppConfig(realm) == null) return;
            if (RealmHelper.getAppSettings(realm) == null) return;
            if (RealmHelper.getAppSettings(realm).getFontFamily() == null) return;
        } finally {
            // The instance is closed before styling starts, since only the presence checks need
            // it.
            realm.close();
        }
        // Any exception, such as a missing button view, is swallowed; the remaining font calls
        // after the failing one are skipped and the caller carries on.
        try {
            // Title uses Medium font
            alert.titleTv.applyFont(ctx, AppUtils.getTypeface(ctx, FontWeight.MEDIUM.toString()));
            // Message uses Default font (regular)
            alert.messageTv.applyFont(ctx, AppUtils.getTypeface(ctx, FontWeight.DEFAULT.toString()));
            // Buttons use Medium font
            alert.getPositiveButton().applyFont(ctx, AppUtils.getTypeface(ctx, FontWeight.MEDIUM.toString()));
            alert.getNegativeButton().applyFont(ctx, AppUtils.getTypeface(ctx, FontWeight.MEDIUM.toString()));
            alert.getNeutralButton().applyFont(ctx, AppUtils.getTypeface(ctx, FontWeight.MEDIUM.toString()));
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the store's negative button colors (red by default) to a button.
     */
    public static void styleRedButton(Context ctx, TextView btn) {
        // Fallback colors used when no store config is saved; with a config, both values come from
        // its negative-button settings.
        String color = "#F74962";
        String text_color = "#FFFFFF";

        Realm realm = Realm.getDefaultInstance();
        try {
            StoreConfig storeSettings = RealmHelper.getSettings(realm);
            if (storeSettings != null) {
                color = storeSettings.getNegativeButtonColor();
            }

            if (storeSettings != null) {
                text_color = storeSettings.getNegativeButtonTextColor();
            }
        } finally {
            realm.close();
        }

        // Both strings must be in a form Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        btn.setTextColor(Color.parseColor(text_color));

        Drawable back = ctx.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(back, Color.parseColor(color));
        btn.setBackgroundDrawable(back);
    }

    /**
     * Applies the store's positive button colors (green by default) to a button.
     */
    public static void styleGreenButton(Context ctx, TextView btn) {
        // Fallback colors; unlike the red variant, the config replaces them only when its positive
        // color is set, and then its text color is taken too.
        String color = "#29D093";
        String text_color = "#FFFFFF";

        Realm realm = Realm.getDefaultInstance();
        try {
            StoreConfig storeConfig = RealmHelper.getSettings(realm);
            if (storeConfig != null && storeConfig.getPositiveButtonColor() != null) {
                color = storeConfig.getPositiveButtonColor();
                text_color = storeConfig.getPositiveButtonTextColor();
            }
        } finally {
            realm.close();
        }

        btn.setTextColor(Color.parseColor(text_color));

        Drawable back = ctx.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(back, Color.parseColor(color));
        btn.setBackgroundDrawable(back);
    }

    // ── generic alert dialogs
    public void showInfoDialog(@Nullable Integer iconRes, String title, String message,
                               @Nullable String btnText, @Nullable Runnable onOk, boolean hideNegativeButton) {
        // Without an icon resource the info icon is used.
        int icon = iconRes != null ? iconRes : R.drawable.info_icon;
        currentDialog = new BelritoAlertDialogBuilder(context, title, message, null, null, icon, -1);

        currentDialog.show();

        // The dialog is shown before its buttons are touched; if no positive button exists
        // afterwards it is dismissed and nothing else is set up.
        if (currentDialog == null || currentDialog.getPositiveButton() == null) {
            if (currentDialog != null) currentDialog.dialog.dismiss();
            return;
        }

        applyTextStyles(currentDialog, context);

        // The default OK label is uppercased here and again below, while a caller's label is
        // uppercased once, so "Continue" shows as CONTINUE.
        String text = (btnText != null) ? btnText : BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        currentDialog.getPositiveButton().setText(text.toUpperCase());
        styleGreenButton(context, currentDialog.getPositiveButton());
        // onOk may be null; it is handed to the listener together with this instance.
        currentDialog.getPositiveButton().setOnClickListener(new ShowcaseClickListener(this, onOk, 0));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

        // When the flag is set, the button row is stretched to full width with 8 dp side margins
        // and a red cancel button is shown beside OK.
        if (hideNegativeButton) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            currentDialog.buttonLayout.setLayoutParams(params);
            currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
            androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, currentDialog.getNegativeButton());
            styleRedButton(context, currentDialog.getNegativeButton());
            currentDialog.getNegativeButton().setOnClickListener(new com.facebook.login.f_2(this, 4));
        }
    }

    /**
     * Same flow as the info dialog, but the title is uppercased, so it must be non-null, and the
     * buttons are used without a null check.
     */
    public void showErrorDialog(String title, String message, @Nullable String btnText, @Nullable Runnable onOk, boolean hideNegativeButton) {
        currentDialog = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, R.drawable.dialog_error_icon, -1);

        currentDialog.show();

        applyTextStyles(currentDialog, context);

        String text = (btnText != null) ? btnText : BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        currentDialog.getPositiveButton().setText(text.toUpperCase());
        // The flag also picks the OK color: true gives a green OK next to a red cancel, false a
        // single red OK.
        if (hideNegativeButton) {
            styleGreenButton(context, currentDialog.getPositiveButton());
        } else {
            styleRedButton(context, currentDialog.getPositiveButton());
        }
        currentDialog.getPositiveButton().setOnClickListener(new DelayedTimerClickListener(this, onOk));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

        if (hideNegativeButton) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            currentDialog.buttonLayout.setLayoutParams(params);
            currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
            androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, currentDialog.getNegativeButton());
            styleRedButton(context, currentDialog.getNegativeButton());
            currentDialog.getNegativeButton().setOnClickListener(new DismissClickListener(this, 1));
        }
    }

    /**
     * The title argument is shown as the message; the heading is always the localized warning
     * text, uppercased.
     */
    public void showWarningDialog(String title, @Nullable String btnText, @Nullable Runnable onOk, boolean hideNegativeButton) {
        // A null context returns before currentDialog is replaced, so it keeps pointing at the
        // previous dialog.
        if (context == null) {
            return;
        }
        currentDialog = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(), title, null, null, R.drawable.warning_icon, -1);

        currentDialog.show();

        applyTextStyles(currentDialog, context);

        String text = (btnText != null) ? btnText : BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        // Each button is checked for null here, so a dialog lacking one still gets the other set
        // up.
        if (currentDialog.getPositiveButton() != null) {
            currentDialog.getPositiveButton().setText(text.toUpperCase());
            styleGreenButton(context, currentDialog.getPositiveButton());
            currentDialog.getPositiveButton().setOnClickListener(new DelayedPlayerRunnableClickListener(this, onOk));
            currentDialog.getPositiveButton().setVisibility(View.VISIBLE);
        }

        if (hideNegativeButton) {
            // Without a negative button the row layout is left unchanged and the method ends.
            if (currentDialog.getNegativeButton() == null) return;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            currentDialog.buttonLayout.setLayoutParams(params);
            currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
            androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, currentDialog.getNegativeButton());
            styleRedButton(context, currentDialog.getNegativeButton());
            currentDialog.getNegativeButton().setOnClickListener(new ListClickListener(this, 5));
        }
    }

    /**
     * Two-button prompt whose cancel button is always shown; positiveText and negativeText must be
     * non-null because both are uppercased.
     */
    public void showQuestionDialog(String title, String message, @Nullable Runnable onYes,
                                   String positiveText, String negativeText) {
        currentDialog = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, R.drawable.question_icon, -1);
        currentDialog.show();
        applyTextStyles(currentDialog, context);

        currentDialog.getPositiveButton().setText(positiveText.toUpperCase());
        styleGreenButton(context, currentDialog.getPositiveButton());
        currentDialog.getPositiveButton().setOnClickListener(new QuestionYesClickListener(this, onYes));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

        // Full-width row with 8 dp side margins, as in the other two-button dialogs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
        currentDialog.buttonLayout.setLayoutParams(params);
        currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
        currentDialog.getNegativeButton().setText(negativeText.toUpperCase());
        styleRedButton(context, currentDialog.getNegativeButton());
        currentDialog.getNegativeButton().setOnClickListener(new QuestionDismissClickListener(this, 5));
    }

    /**
     * Warning-titled prompt whose first argument is the message; onYes and onNo go to the yes and
     * no listeners, and noText is needed only when showNo is true.
     */
    public void showConfirmDialog(String title, @Nullable String yesText, @Nullable Runnable onYes,
                                  boolean showNo, String noText, @Nullable Runnable onNo) {
        if (context == null) {
            return;
        }
        currentDialog = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(), title, null, null, R.drawable.warning_icon, -1);

        currentDialog.show();

        applyTextStyles(currentDialog, context);

        String text = (yesText != null) ? yesText : BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        currentDialog.getPositiveButton().setText(text.toUpperCase());
        styleGreenButton(context, currentDialog.getPositiveButton());
        currentDialog.getPositiveButton().setOnClickListener(new ChatBasketClickListener(this, onYes, 1));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

        // Without showNo the dialog has just the yes button.
        if (showNo) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            currentDialog.buttonLayout.setLayoutParams(params);
            currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
            currentDialog.getNegativeButton().setText(noText.toUpperCase());
            styleRedButton(context, currentDialog.getNegativeButton());
            currentDialog.getNegativeButton().setOnClickListener(new ChatLinkClickListener(this, onNo, 1));
        }
    }

    /**
     * Same layout as the error dialog with a caller-chosen icon; showNegative false gives a single
     * red button, true a green one beside a red cancel.
     */
    public void showIconAlert(int icon, String title, String message, String btnText, @Nullable Runnable onOkOrAdd,
                              boolean showNegative) {
        currentDialog = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, icon, -1);

        currentDialog.show();

        applyTextStyles(currentDialog, context);

        String text = (btnText != null) ? btnText : BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        currentDialog.getPositiveButton().setText(text.toUpperCase());
        if (showNegative) {
            styleGreenButton(context, currentDialog.getPositiveButton());
        } else {
            styleRedButton(context, currentDialog.getPositiveButton());
        }
        currentDialog.getPositiveButton().setOnClickListener(new DelayedActionClickListener(this, onOkOrAdd));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

        if (showNegative) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            currentDialog.buttonLayout.setLayoutParams(params);
            currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
            androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, currentDialog.getNegativeButton());
            styleRedButton(context, currentDialog.getNegativeButton());
            currentDialog.getNegativeButton().setOnClickListener(new CategoryClickListener(this, 3));
        }
    }

    // ── commerce / business dialogs
    public void showSuccessDialog(@NonNull String text, String title, Runnable onClickAction) {
        // The heading is the localized success string left in its own casing, text becomes the
        // message, and only an OK button is shown.
        currentDialog = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.alert_title_success), text, null, null, R.drawable.ic_success, -1);

        currentDialog.show();

        applyTextStyles(currentDialog, context);

        String okText = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        currentDialog.getPositiveButton().setText(okText.toUpperCase());
        styleGreenButton(context, currentDialog.getPositiveButton());
        currentDialog.getPositiveButton().setOnClickListener(new DelayedCoreRunnableClickListener(this, onClickAction));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /**
     * Offers a retry button, plus a cancel button when showCancel is true; each runnable goes to
     * its own listener.
     */
    public void showNoInternetDialog(@Nullable Runnable onRetry, boolean showCancel, @Nullable Runnable onCancel) {

        // A null context shows nothing.
        if (context == null) {
            return;
        }

        // The connection-error title is uppercased and the no-internet text is the message.
        currentDialog = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.connection_error).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content), null, null, R.drawable.no_internet_icon, -1);

        currentDialog.show();

        applyTextStyles(currentDialog, context);

        // Without a positive button the dialog stays up with only its title, message and fonts.
        if (currentDialog.getPositiveButton() == null) return;
        androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.application_alert_button_title_try_again, currentDialog.getPositiveButton());
        styleGreenButton(context, currentDialog.getPositiveButton());
        currentDialog.getPositiveButton().setOnClickListener(new MultiClickListener(this, onRetry, 1));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
        currentDialog.buttonLayout.setLayoutParams(params);

        // The cancel button is labeled and colored even when it is then hidden; GONE also frees
        // its space in the row.
        styleRedButton(context, currentDialog.getNegativeButton());
        androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, currentDialog.getNegativeButton());
        if (!showCancel) {
            currentDialog.getNegativeButton().setVisibility(View.GONE);
        } else {
            currentDialog.getNegativeButton().setOnClickListener(new CancelClickListener(this, onCancel, 0));
            currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The thank-you title is uppercased, the order-success text is the message, and afterDismiss
     * goes to the OK listener.
     */
    public void showOrderSuccessDialog(Runnable afterDismiss) {
        currentDialog = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.application_alert_message_thank_you).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_order_succes), null, null, R.drawable.order_success_icon, -1);

        currentDialog.show();

        applyTextStyles(currentDialog, context);

        // OK is labeled from resources without uppercasing, unlike the info and success dialogs.
        androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.button_title_ok, currentDialog.getPositiveButton());
        styleGreenButton(context, currentDialog.getPositiveButton());
        currentDialog.getPositiveButton().setOnClickListener(new ViewClickListener(this, afterDismiss, 1));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

        // Order completion is reported as soon as the dialog is shown, not when OK is tapped.
        AppUtils.onOrderCompleted(null);
    }

    /**
     * Shows the instant-cart prompt only when the app settings enable it, a context exists and the
     * current context is not a basket activity.
     */
    public void showInstantCartDialog() {
        boolean instantCartEnabled;
        // try-with-resources closes Realm once the flag is read; the settings object must exist,
        // as its method is called directly.
        try (Realm realm = Realm.getDefaultInstance()) {
            instantCartEnabled = RealmHelper.getAppSettings(realm).isInstantCartEnabled();
        }
        if (!instantCartEnabled) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context instanceof CommonBasketActivity) {
            return;
        }
        // The dialog theme is applied through a ContextThemeWrapper, and the instant-cart layout
        // becomes the whole dialog view.
        AlertDialog.Builder realDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        realDialog.setView(R.layout.layout_instant_cart);
        final AlertDialog instantCartDialog = realDialog.create();

        // The window animation is taken from the dialog theme style, but only when the window and
        // its attributes exist.
        int style = R.style.DialogTheme;
        if (instantCartDialog.getWindow() != null && instantCartDialog.getWindow().getAttributes() != null) {
            instantCartDialog.getWindow().getAttributes().windowAnimations = style;
        }

        // Not cancelable, so back and outside taps don't close it; only the two buttons below
        // dismiss it.
        instantCartDialog.setCancelable(false);
        // A transparent window background leaves only the layout's own background visible.
        instantCartDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        instantCartDialog.show();

        // Views are looked up after show(), because an AlertDialog installs its content view when
        // first shown and findViewById returns null before that.
        ImageView iv = instantCartDialog.findViewById(R.id.giftDialogIv);
        BelritoTextView bt = instantCartDialog.findViewById(R.id.goToCartBtn);
        BelritoTextView tvContent = instantCartDialog.findViewById(R.id.contentTv);
        BelritoTextView tvTitle = instantCartDialog.findViewById(R.id.titleTv);
        BelritoTextView continueButton = instantCartDialog.findViewById(R.id.continueBtn);

        android.support.v4.media.a_2.c(FontWeight.DEFAULT, context, bt, context);
        android.support.v4.media.a_2.c(FontWeight.DEFAULT, context, continueButton, context);
        android.support.v4.media.a_2.c(FontWeight.DEFAULT, context, tvContent, context);
        android.support.v4.media.a_2.c(FontWeight.MEDIUM, context, tvTitle, context);

        View alpha = instantCartDialog.findViewById(R.id.alpha);
        alpha.setVisibility(View.GONE);
        RequestManager requestCreator = Glide.with(context);
        android.support.v4.media.d_2.c(R.drawable.instant_cart_icon, requestCreator, iv);
        styleGreenButton(context, bt);
        styleRedButton(context, continueButton);
        // Go-to-cart closes the dialog first, then starts the activity class resolved for the
        // basket key from the same context.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instantCartDialog.dismiss();
                Class basketClass = AppUtils.getActivityClass("basket", false);
                Intent basketIntent = new Intent(context, basketClass);
                context.startActivity(basketIntent);
            }
        });

        // Continue only closes the dialog, leaving the user on the current screen.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instantCartDialog.dismiss();
            }
        });
    }

    /**
     * Discount prompt with a single go-shopping button, whose label keeps its resource casing.
     */
    public void showGoShoppingDialog() {
        currentDialog = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_title_discount), BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_message_discount), null, null, R.drawable.discount_icon, -1);
        currentDialog.show();
        applyTextStyles(currentDialog, context);
        currentDialog.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.cart_button_title_go_shopping));
        styleGreenButton(context, currentDialog.getPositiveButton());
        currentDialog.getPositiveButton().setOnClickListener(new GoShoppingClickListener(this, 2));
        currentDialog.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /**
     * Asks for a number in a custom dialog; the context must be an Activity because it is cast to
     * one to open the keyboard.
     */
    public void showQuantityDialog(IntCallback callback) {
        AlertDialog.Builder realDialog =
                new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        realDialog.setView(R.layout.layout_basket_amount_dialog);
        final AlertDialog isbnDialog = realDialog.create();

        int style = R.style.DialogTheme;
        if (isbnDialog.getWindow() != null && isbnDialog.getWindow().getAttributes() != null)
            isbnDialog.getWindow().getAttributes().windowAnimations = style;

        // Not cancelable, so back and outside taps don't close it.
        isbnDialog.setCancelable(false);
        isbnDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        isbnDialog.show();

        View alpha = isbnDialog.findViewById(R.id.alpha);
        ImageView iv = isbnDialog.findViewById(R.id.dialogIv);
        BelritoEditText et = isbnDialog.findViewById(R.id.dialogEt);
        BelritoTextView btCancel = isbnDialog.findViewById(R.id.dialogCancelBtn);
        BelritoTextView btApply = isbnDialog.findViewById(R.id.dialogApplyBtn);

        // The overlay and image views are hidden, leaving the field and the two buttons.
        alpha.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);

        et.applyFont(context, AppUtils.getTypeface(context, FontWeight.DEFAULT.toString()));
        android.support.v4.media.a_2.c(FontWeight.MEDIUM, context, btApply, context);
        btCancel.applyFont(context, AppUtils.getTypeface(context, FontWeight.MEDIUM.toString()));

        // Number input on one line, so the keyboard offers digits and Enter adds no new lines.
        et.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        et.setSingleLine(true);

        et.setTextColor(this.context.getResources().getColor(R.color.text_gray));
        et.setHintTextColor(this.context.getResources().getColor(R.color.text_lgray));

        // Focus is requested before the keyboard opens so typing goes straight into the field.
        et.requestFocus();
        AppUtils.showKeyboard((Activity) this.context);

        et.setHint(BelritoApplication.instance.getResources().getString(R.string.basket_enter_quantity));
        androidx.constraintlayout.core.a_2.d(BelritoApplication.instance.getResources(), R.string.button_title_apply, btApply);
        androidx.constraintlayout.core.a_2.d(BelritoApplication.instance.getResources(), R.string.button_title_cancel, btCancel);

        styleGreenButton(context, btApply);
        styleRedButton(context, btCancel);

        // The callback is reached only through the apply listener, which also gets the field and
        // the dialog; nothing here calls it.
        btApply.setOnClickListener(new NumberInputConfirmListener(this, et, isbnDialog, callback));
        btCancel.setOnClickListener(new KeyboardHideDismissListener(this, et, isbnDialog));
    }

    /**
     * Rating prompt with threshold 3 and both colors set to the theme color; the listener is an
     * empty anonymous class that adds no behavior.
     */
    public void showRatingDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder(context);
        builder.threshold = 3;
        builder.primaryColor = AppUtils.getThemeColor();
        builder.accentColor = AppUtils.getThemeColor();

        builder.listener = new RatingDialog.Builder.RatingListener() {

        };
        new RatingDialog(context, builder).show();
    }

    /** The warning dialog with a third button that dismisses it and runs another action (e.g. the web shop). */
    public void showMessageDialogWithAction(String message, @Nullable String btnText, @Nullable Runnable onOk,
                                            boolean hideNegativeButton, String actionText, @Nullable Runnable onAction) {
        // The base warning dialog is built first; the neutral button is added on top only if
        // currentDialog has one.
        showWarningDialog(message, btnText, onOk, hideNegativeButton);
        if (currentDialog == null || currentDialog.getNeutralButton() == null) {
            return;
        }
        // actionText must be non-null since it is uppercased, and the button gets the same green
        // style as OK.
        currentDialog.getNeutralButton().setText(actionText.toUpperCase());
        styleGreenButton(context, currentDialog.getNeutralButton());
        currentDialog.getNeutralButton().setOnClickListener(new DelayedRunnableClickListener(this, onAction));
        currentDialog.getNeutralButton().setVisibility(View.VISIBLE);
    }

    /** A basket change was refused (the basket was emptied): a warning with its message and OK. */
    public void showBasketDialog(String message) {
        // A null or empty message falls back to the generic error string; OK is passed already
        // uppercased, with no callback and no cancel button.
        showWarningDialog(message == null || message.isEmpty()
                        ? BelritoApplication.instance.getResources().getString(R.string.ann_error_has_occured) : message,
                BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
