package runner;

import analytics.RealmHelper;
import app.network.ResultCallback;

import java.util.List;

/**
 * Delivers a loaded list on the main thread when no translation runs. Kind 4: the list holds
 * collections, which are stored before the callback gets them.
 */
public final class ListDeliveryRunnable implements Runnable {

    public final List items;
    public final ResultCallback callback;
    public final int kind;

    public ListDeliveryRunnable(List items, ResultCallback callback, int kind) {
        this.items = items;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 4:
                RealmHelper.saveCategories(items);
                callback.onResult(true, items);
                break;
            default:
                break;
        }
    }
}
