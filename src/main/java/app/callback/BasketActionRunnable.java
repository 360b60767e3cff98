/*
 * Runs one single call on target, picked by mode: 0 refreshes the basket screen without the flag,
 * 1 calls c with "YES" on target, and any other value reports true to a ResultCallback.
 */
package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

import app.network.ResultCallback;

public final class BasketActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public BasketActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((CommonBasketActivity) target).refreshBasket(false);
                return;
            case 1:
                ((l3.w_2) target).c("YES");
                return;
            default:
                ((ResultCallback) target).onResult(true);
                return;
        }
    }
}
