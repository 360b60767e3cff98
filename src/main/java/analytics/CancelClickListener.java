package analytics;

import android.view.View;

/**
 * Cancel button of a dialog: closes it and runs the cancel action, if any (kind 0: no-internet
 * dialog).
 */
public final class CancelClickListener implements View.OnClickListener {

    public final AppDialogs dialogs;
    public final Runnable action;
    public final int kind;

    public CancelClickListener(AppDialogs dialogs, Runnable action, int kind) {
        this.dialogs = dialogs;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialogs.currentDialog.dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
