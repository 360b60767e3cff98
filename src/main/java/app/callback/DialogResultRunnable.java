package app.callback;

import android.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import analytics.AppDialogs;

/**
 * A request's answer for a screen that showed a waiting dialog, on the main thread: the dialog
 * closes; a refused answer shows its message (the first value) or the general error.
 */
public final class DialogResultRunnable implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean success;
    public final Object[] values;

    public DialogResultRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean success, Object[] values) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.values = values;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!success) {
            String message = values != null && values.length > 0 && values[0] instanceof String
                    ? (String) values[0] : activity.getString(R.string.ann_error_has_occured);
            new AppDialogs(activity).showWarningDialog(message, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
