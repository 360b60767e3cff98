/*
 * Handles a click in one of two ways, by disabling the login button and starting a login, or by
 * dismissing the dialog that an AppDialogs target currently shows.
 */
package app.callback;

import android.view.View;

import analytics.AppDialogs;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * Click listener that starts a login or dismisses a dialog, depending on {@code kind}.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                // The button is disabled before login starts, so further taps cannot reach login
                // while it stays disabled.
                commonLoginActivity.loginButton.setEnabled(false);
                commonLoginActivity.login();
                return;
            default:
                ((AppDialogs) this.target).currentDialog.dialog.dismiss();
                return;
        }
    }
}
