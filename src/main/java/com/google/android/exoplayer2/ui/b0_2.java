package com.google.android.exoplayer2.ui;

/**
 * Runs a dialog button's action once the dialog is gone (posted by the button's listener).
 * Kind 2: the action of the warning dialog's OK button. Kind 3: two seconds after the web
 * checkout's thank-you page, its progress goes, the order is read and tracked and the basket is
 * refreshed.
 */
public final class b0_2 implements Runnable {

    public final Object target;
    public final int kind;

    public b0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                analytics.WebCheckoutWebViewClient client = (analytics.WebCheckoutWebViewClient) target;
                client.progressBar.setVisibility(android.view.View.GONE);
                shop.BasketModels.BasketInfo checkout = com.belrito.BelritoApplication.instance.checkout;
                if (checkout == null || checkout.getId() == null) {
                    client.refreshCart();
                    return;
                }
                // The order the checkout became is read and tracked, then the basket refreshed.
                com.belrito.BelritoApplication.instance.graphClient()
                        .query(shop.BasketModels.createQuery(analytics.AppUtils.fragmentSpecs(), new queries.OrderQuery(checkout.getId(), 2)))
                        .enqueue(new analytics.OrderLoadCallback(client));
                return;
            default:
                Runnable action = (Runnable) target;
                if (action != null) {
                    action.run();
                }
        }
    }
}
