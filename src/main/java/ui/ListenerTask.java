package ui;

import analytics.FilterResultCallback;

/**
 * Tells a product list on the UI thread that its page did not come (kind 2: the Storefront
 * answered with errors that can't be ignored): no products, no cursor, nothing more to load.
 */
public final class ListenerTask implements Runnable {
    public final FilterResultCallback listener;
    public final int kind;

    public ListenerTask(FilterResultCallback listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onResult(null, null, null, null, null, 0);
    }
}
