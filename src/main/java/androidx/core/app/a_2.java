package androidx.core.app;

import app.callbacks.WebViewValueCallback;

/**
 * Delayed tasks, chosen by kind. Kind 6: the pickup was picked on the checkout page while the
 * checkout waited; the shipping step goes on with the pickup. Kind 7: a dialog button's action,
 * run after the dialog closed.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((WebViewValueCallback) target).owner.outer.fragment.continueWithDeliveryOption();
                return;
            default:
                if (target != null) {
                    ((Runnable) target).run();
                }
        }
    }
}
