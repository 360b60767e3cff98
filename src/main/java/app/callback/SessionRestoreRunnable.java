/*
 * Defers a checkout load on the basket screen: when run, it calls loadCheckout with the id and
 * refresh flag given at construction.
 */
package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

public final class SessionRestoreRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final String query;
    public final boolean refresh;

    public SessionRestoreRunnable(CommonBasketActivity commonBasketActivity, String str, boolean refresh) {
        this.activity = commonBasketActivity;
        this.query = str;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        this.activity.loadCheckout(this.query, this.refresh);
    }
}
