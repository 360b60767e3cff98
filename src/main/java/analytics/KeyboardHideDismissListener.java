/*
 * Click handler that hides the soft keyboard when the dialogs owner's context is an Activity, then
 * dismisses the dialog given at construction.
 */
package analytics;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

/**
 * Cancel button of the quantity dialog: hides the keyboard and closes the dialog.
 */
public final class KeyboardHideDismissListener implements View.OnClickListener {

    public final AppDialogs dialogs;
    public final BelritoEditText editText;
    public final AlertDialog dialog;

    public KeyboardHideDismissListener(AppDialogs dialogs, BelritoEditText editText, AlertDialog dialog) {
        this.dialogs = dialogs;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Hiding the keyboard takes an Activity, so any other context skips straight to the
        // dismiss.
        if (dialogs.context instanceof Activity) {
            AppUtils.hideKeyboard((Activity) dialogs.context);
        }
        // Closes the dialog passed in rather than the owner's currentDialog that the other dialog
        // listeners close.
        dialog.dismiss();
    }
}
