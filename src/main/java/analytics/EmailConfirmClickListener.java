/*
 * Checks the email typed into a dialog before a product is added to the cart. An address that
 * fails AppUtils.isValidEmail shakes the field, turns its text red and leaves the dialog open. A
 * valid address is stored only if it differs from originalEmail. The product is then added, the
 * soft keyboard hidden and the dialog dismissed, in that order.
 */
package analytics;

import com.belrito.R;
import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoEditText;

import java.util.Objects;

import app.model.Item;
import app.model.ProductEntity;

public final class EmailConfirmClickListener implements View.OnClickListener {
    public final AppDialogs activity;
    public final BelritoEditText emailField;
    public final String originalEmail;
    public final ProductEntity onSuccess;
    public final Item onCancel;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        AppDialogs activity = this.activity;
        BelritoEditText emailField = this.emailField;
        String originalEmail = this.originalEmail;
        ProductEntity onSuccess = this.onSuccess;
        Item onCancel = this.onCancel;
        AppCompatDialog dialog = this.dialog;
        Objects.requireNonNull(activity);
        // On an invalid address nothing is saved or added, so the user can correct it and click
        // again.
        if (!AppUtils.isValidEmail(String.valueOf(emailField.getText()))) {
            // CycleInterpolator(5) swings the field up to 10 px to either side, five times within
            // 300 ms, giving a horizontal shake.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new CycleInterpolator(5.0f));
            emailField.startAnimation(translateAnimation);
            emailField.setTextColor(activity.context.getResources().getColor(R.color.base_red));
            return;
        }
        // Only a changed address is written. apply() saves in the background, and only a
        // BelritoBaseActivity is told of the change.
        if (!originalEmail.equals(emailField.getText().toString())) {
            BelritoApplication.instance.preferences.edit().putString("email", String.valueOf(emailField.getText())).apply();
            Context context = activity.context;
            if (context instanceof BelritoBaseActivity) {
                ((BelritoBaseActivity) context).onEmailChanged();
            }
        }
        // activity.context is cast to Activity here and below, so the host context must be one or
        // the cast throws.
        AppUtils.addProductToCart((Activity) activity.context, onSuccess, onCancel, true);
        Activity act = (Activity) activity.context;
        IBinder windowToken = emailField.getWindowToken();
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager systemService = (InputMethodManager) act.getSystemService("input_method");
        // getWindowToken() returns null when the field is not attached to a window, and then the
        // keyboard is left alone.
        if (windowToken != null) {
            systemService.hideSoftInputFromWindow(windowToken, 0);
        }
        dialog.dismiss();
    }

    public EmailConfirmClickListener(AppDialogs appDialogs, BelritoEditText belritoEditText, String str, ProductEntity productEntity, Item item, AlertDialog alertDialog) {
        this.activity = appDialogs;
        this.emailField = belritoEditText;
        this.originalEmail = str;
        this.onSuccess = productEntity;
        this.onCancel = item;
        this.dialog = alertDialog;
    }
}
