package com.google.android.exoplayer2.ui;

import app.callbacks.FooterDetailWebClient;

/**
 * UI-thread tasks, chosen by kind. Kind 3: the footer page finished loading, its progress hides.
 */
public final class e0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                ((FooterDetailWebClient) target).footerFragment.hideLoading();
        }
    }
}
