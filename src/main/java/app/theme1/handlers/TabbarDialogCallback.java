/*
 * Reacts to a boolean callback on the tabbed main screen by running a CurrencyViewTask with the
 * dialog and the constant 2 on the UI thread.
 */
package app.theme1.handlers;

import android.app.AlertDialog;

import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import analytics.BooleanCallback;

import app.callbacks.CurrencyViewTask;

public final class TabbarDialogCallback implements BooleanCallback {
    private final Theme1MainTabbarActivity activity;
    private final AlertDialog dialog;

    public TabbarDialogCallback(Theme1MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult2(boolean success) {
        // The success flag is not passed on, so both outcomes queue the same task.
        activity.runOnUiThread(new CurrencyViewTask(activity, dialog, 2));
    }
}
