package app.dispatch;

import analytics.MainThreadResultCallback;

/**
 * An answer handed to the main thread, chosen by kind. Kind 1: the checkout page's order check
 * (MainThreadResultCallback); when the checkout became an order, the page's cart is refreshed.
 */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final boolean result;
    public final int kind;

    public ResultRunnable(Object target, boolean result, int kind) {
        this.target = target;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                if (result) {
                    ((MainThreadResultCallback) target).owner.refreshCart();
                }
        }
    }
}
