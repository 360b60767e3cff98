/*
 * Same flow as the page notifier, but for lists. It saves the first result's list on success, or
 * the list given at construction otherwise, through RealmHelper.saveItems, then passes that list
 * to the callback with true.
 */
package analytics;

import java.util.List;

import app.network.ResultCallback;

public final class ListResultNotifier implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final ResultCallback callback;
    public final List items;

    @Override
    public final void run() {
        boolean z = this.success;
        Object[] objArr = this.results;
        ResultCallback resultCallback = this.callback;
        List list = this.items;
        if (z) {
            // results[0] must be a List; a null or empty results array on success throws before
            // saving.
            RealmHelper.saveItems((List) objArr[0]);
            resultCallback.onResult(true, objArr[0]);
            return;
        }
        RealmHelper.saveItems(list);
        resultCallback.onResult(true, list);
    }

    public ListResultNotifier(boolean success, Object[] results, ResultCallback callback, List items) {
        this.success = success;
        this.results = results;
        this.callback = callback;
        this.items = items;
    }
}
