package com.google.android.exoplayer2.ui;

import analytics.FilterResultCallback;
import app.callbacks.FooterDetailWebClient;
import app.chat.callbacks.AuthenticateCallback;
import io.realm.RealmList;

/**
 * UI-thread tasks, chosen by kind. Kind 5: the chat screen is authenticated and goes on to open
 * its chat. Kind 6: the footer page started loading, its progress shows. Kind 7: tells a
 * product-list listener that the collection asked for has no products page (an empty list, no
 * cursor, nothing more to load).
 */
public final class d0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((AuthenticateCallback) target).activity.openChat();
                return;
            case 6:
                ((FooterDetailWebClient) target).footerFragment.showLoading();
                return;
            default:
                ((FilterResultCallback) target).onResult(new RealmList(), null, 0, false, null, 0);
        }
    }
}
