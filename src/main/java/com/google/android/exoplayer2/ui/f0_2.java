package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * Runs a dialog button's action once the dialog is gone (posted by the button's listener).
 * Kind 4: the action of the chat's add-to-cart confirmation. Kind 2: the chat screen shows the
 * chat it loaded.
 */
public final class f0_2 implements Runnable {

    public final Object target;
    public final int kind;

    public f0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The chat the backend answered with is shown.
                ((MessageScreenActivity) target).refreshMessages();
                return;
            default:
                Runnable action = (Runnable) target;
                if (action != null) {
                    action.run();
                }
        }
    }
}
