/*
 * Runnable that saves its list through RealmHelper.saveMenuItems and then always reports true with
 * that same list to the callback.
 */
package analytics;

import java.util.List;

import app.network.ResultCallback;

/**
 * Saves the list and passes it to the callback.
 */
public class ListDeliveryRunnable implements Runnable {

    public final List items;
    public final ResultCallback callback;

    public ListDeliveryRunnable(List items, ResultCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        RealmHelper.saveMenuItems(items);
        callback.onResult(true, items);
    }
}
