package notify;

import analytics.FilterResultCallback;

/**
 * Tells a product list on the UI thread that its page did not come (kind 3: the Storefront call
 * itself failed): no products, no cursor, nothing more to load.
 */
public final class NotifyTask implements Runnable {
    public final FilterResultCallback listener;
    public final int kind;

    public NotifyTask(FilterResultCallback listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onResult(null, null, null, null, null, 0);
    }
}
