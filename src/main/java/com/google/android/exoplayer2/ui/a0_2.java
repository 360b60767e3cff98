package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import analytics.EventTracker;

import app.model.IdentifiedRecord;

/**
 * The app's merged tap listener (the build placed it in this package). Kind 2 is the
 * quick-contact TWITTER link: a non-empty link runs the optional runnable, is tracked as a quick
 * action and opens the store's Twitter page.
 */
public final class a0_2 implements View.OnClickListener {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public a0_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                IdentifiedRecord item = (IdentifiedRecord) first;
                Context context = (Context) second;
                Runnable callback = (Runnable) third;
                if (TextUtils.isEmpty(item.x())) {
                    return;
                }
                if (callback != null) {
                    callback.run();
                }
                EventTracker.getInstance().trackQuickAction(item.a(), item.h(), item.x());
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.x())));
                } catch (Exception noAppForIt) {
                    // Without an app to open it, the tap has no visible effect.
                }
                break;
            }
            default:
                break;
        }
    }
}
