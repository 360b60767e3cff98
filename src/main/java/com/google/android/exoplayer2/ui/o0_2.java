package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

import analytics.WebCheckoutWebViewClient;

/**
 * Deferred steps of the checkout screens, chosen by kind.
 * Kind 1: the shipping address was not saved; the checkout screen's progress goes so the shopper
 * can correct it. Kind 4: five seconds after an Alipay page, its links go to the Alipay app again.
 */
public final class o0_2 implements Runnable {

    public final Object target;
    public final int kind;

    public o0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((CommonShippingFragment) target).checkoutActivity.progressLayout.setVisibility(View.GONE);
                return;
            default:
                ((WebCheckoutWebViewClient) target).alipayOpened = false;
        }
    }
}
