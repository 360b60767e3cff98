package dialogs;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ShippingDialogCallback;

/**
 * A request's answer handed to the shipping step on the UI thread. Kind 1: the dialog that waited
 * for it closes; an answer carrying a message (a String first value) shows it to the shopper.
 */
public final class DialogResultRunnable implements Runnable {

    public final ShippingDialogCallback owner;
    public final Object[] values;
    public final AlertDialog dialog;
    public final int kind;

    public DialogResultRunnable(ShippingDialogCallback owner, Object[] values, AlertDialog dialog, int kind) {
        this.owner = owner;
        this.values = values;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (values != null && values.length > 0 && values[0] instanceof String) {
                    owner.fragment.handleResult((String) values[0]);
                }
        }
    }
}
