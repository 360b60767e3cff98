package com.google.android.exoplayer2.ui;

import app.callbacks.FooterDetailWebClient;

/**
 * UI-thread tasks, chosen by kind. Kind 3: the footer page finished loading, its progress hides.
 * Kind 5: the phone quick action's call permission is asked.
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
            case 5:
                // The phone quick action's info dialog was confirmed: the call permission is asked.
                new app.callback.ActionRunnable2(((analytics.AppDialogs) target).context, 2).run();
                return;
            default:
                ((FooterDetailWebClient) target).footerFragment.hideLoading();
        }
    }
}
