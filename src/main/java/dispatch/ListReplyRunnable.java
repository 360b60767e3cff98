package dispatch;

import analytics.RealmHelper;
import app.network.ResultCallback;

import java.util.List;

/**
 * Delivers a loaded list on the main thread when no translation runs. Kind 1: the list holds
 * products, which are stored (keeping favourites) before the callback gets them.
 */
public final class ListReplyRunnable implements Runnable {

    public final List items;
    public final ResultCallback callback;
    public final int kind;

    public ListReplyRunnable(List items, ResultCallback callback, int kind) {
        this.items = items;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 1:
                RealmHelper.saveProducts(items);
                callback.onResult(true, items);
                break;
            default:
                break;
        }
    }
}
