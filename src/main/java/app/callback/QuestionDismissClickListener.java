/*
 * Closes the dialog that an AppDialogs instance currently holds. Every kind takes the same path,
 * and target must be that AppDialogs with a current dialog already set.
 */
package app.callback;

import android.view.View;

import analytics.AppDialogs;

/**
 * Dialog button listener. Kind 5 (question dialog's "no"): closes the dialog.
 */
public final class QuestionDismissClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public QuestionDismissClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((AppDialogs) target).currentDialog.dialog.dismiss();
        }
    }
}
