package com.appsflyer.internal;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callbacks.ShippingEnableTask;

/**
 * Dialog-button tasks, chosen by kind. Kind 2: the shipping step's warning was confirmed, its form
 * works again. Kind 3: a dialog button's action, run after the dialog closed.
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
        switch (kind) {
            case 2:
                new ShippingEnableTask((CommonShippingFragment) target).run();
                return;
            default:
                if (target != null) {
                    ((Runnable) target).run();
                }
        }
    }
}
