package com.facebook.login;

import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * The route shipping protection's quote came (kind 1): the protection row shows, with the quote
 * (results[0], the price of the cover) in its status line.
 */
public final class r_2 implements Runnable {
    public final CommonBasketActivity activity;
    public final Object[] results;
    public final int kind;

    public r_2(CommonBasketActivity activity, Object[] results, int kind) {
        this.activity = activity;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        String quote = results != null && results.length > 0 && results[0] != null ? String.valueOf(results[0]) : "";
        activity.protectionLayout.setVisibility(View.VISIBLE);
        activity.protectionStatusText.setText(activity.getString(R.string.cart_protection_coverage).replace("£#$", quote));
    }
}
