package com.facebook.login;

import android.view.View;

import analytics.AppDialogs;

/**
 * Dialog button listener. Kind 4 (info dialog's cancel button): closes the dialog.
 */
public final class f_2 implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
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
