package com.google.android.exoplayer2.ui;

import analytics.FilterResultCallback;
import io.realm.RealmList;

/**
 * Tells a product-list listener on the UI thread that the collection asked for has no products
 * page (kind 7): an empty list, no cursor, nothing more to load.
 */
public final class d0_2 implements Runnable {
    public final FilterResultCallback callback;
    public final int kind;

    public d0_2(FilterResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(new RealmList(), null, 0, false, null, 0);
    }
}
