package com.appsflyer.internal;

import analytics.FilterResultCallback;

/**
 * Tells a product-list listener on the UI thread that the search failed (kind 4): nothing but a
 * zero count.
 */
public final class c_2 implements Runnable {
    public final FilterResultCallback callback;
    public final int kind;

    public c_2(FilterResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(null, null, null, null, null, 0);
    }
}
