package app.callback;

import android.app.Activity;
import android.view.View;

import analytics.AppDialogs;

/**
 * Dialog button listener. Kind 2 (the chat's discount dialog, "go shopping"): closes the dialog
 * and the screen that showed it, back to the store.
 */
public final class GoShoppingClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public GoShoppingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                AppDialogs dialogs = (AppDialogs) target;
                dialogs.currentDialog.dialog.dismiss();
                if (dialogs.context instanceof Activity) {
                    ((Activity) dialogs.context).finish();
                }
        }
    }
}
