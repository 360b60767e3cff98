package j4;

import analytics.CheckoutWebViewClient;

/**
 * Deferred steps of the web checkout, chosen by kind.
 * Kind 2: after the order-success dialog, the checkout page closes.
 */
public final class w_2 implements Runnable {

    public final Object target;
    public final int kind;

    public w_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((CheckoutWebViewClient) target).activity.finish();
        }
    }
}
