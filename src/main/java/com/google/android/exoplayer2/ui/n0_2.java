package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.CommonForgotPasswordActivity;

/**
 * UI-thread tasks, chosen by kind. Kind 2: the password-reset thanks was confirmed, the forgot
 * password screen closes.
 */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((CommonForgotPasswordActivity) target).finish();
        }
    }
}
