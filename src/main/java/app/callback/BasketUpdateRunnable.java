/*
 * Defers a call to the basket activity's updateBasket, using the item list and refresh flag
 * captured at construction. This lets the update be posted to a handler or thread and run later
 * with those values.
 */
package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;

public final class BasketUpdateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    /**
     * The list reference is stored as given, so changes made to it before run are seen by
     * updateBasket.
     */
    public final ArrayList items;
    public final boolean refresh;

    @Override
    public final void run() {
        CommonBasketActivity instance = activity;
        ArrayList items = this.items;
        boolean refresh = this.refresh;
        instance.updateBasket(items, refresh);
    }

    public BasketUpdateRunnable(CommonBasketActivity activity, ArrayList items, boolean refresh) {
        this.activity = activity;
        this.items = items;
        this.refresh = refresh;
    }
}
