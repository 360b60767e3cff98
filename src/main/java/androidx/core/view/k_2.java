package androidx.core.view;

import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * Runs a dialog button's action once the dialog is gone (posted by the button's listener).
 * Kind 4: the action of the chat's link confirmation. Kind 3: the chat screen's load is tried
 * again (the try-again button of its error and no-internet dialogs).
 */
public final class k_2 implements Runnable {

    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((MessageScreenActivity) target).loadChat();
                return;
            default:
                Runnable action = (Runnable) target;
                if (action != null) {
                    action.run();
                }
        }
    }
}
