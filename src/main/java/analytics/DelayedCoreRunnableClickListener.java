/*
 * Click handler for an AppDialogs host. It dismisses the host's current dialog through
 * DialogUtils.dismissAndNewHandler and then, on the handler that call returns, posts a d_2 wrapper
 * built from the stored action after 500 ms.
 */
package analytics;

import android.view.View;

import app.callback.DialogUtils;

/**
 * Dismisses the current dialog and runs the action after a short delay.
 */
public final class DelayedCoreRunnableClickListener implements android.view.View.OnClickListener {
    public final AppDialogs host;
    public final Runnable action;

    public DelayedCoreRunnableClickListener(AppDialogs host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        AppDialogs l = host;
        final Runnable runnable = action;
        // The 500 ms delay means the wrapper is posted only after the dismiss call has been made.
        DialogUtils.dismissAndNewHandler(l.currentDialog.dialog).postDelayed(new androidx.core.widget.d_2(runnable, 4), 500);
    }
}
