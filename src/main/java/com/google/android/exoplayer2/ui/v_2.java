package com.google.android.exoplayer2.ui;

import app.callbacks.ShippingWebViewClient;
import app.callbacks.WebViewValueCallback;

/**
 * UI-thread tasks, chosen by kind. Kind 4: the checkout page answered the pickup click; the
 * shipping step goes on with that answer (WebViewValueCallback).
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                new WebViewValueCallback((ShippingWebViewClient.PageCallback) target).onReceiveValue(null);
                return;
        }
    }
}
