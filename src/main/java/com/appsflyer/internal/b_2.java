package com.appsflyer.internal;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * R8-merged runnables: kind 2 is the OK of the shipping step's error alert (back to the form, as
 * it was filled, to try again); kind 3 runs the given Runnable (posted after a dialog closes).
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((CommonShippingFragment) target).refreshShipping();
        } else {
            ((Runnable) target).run();
        }
    }
}
