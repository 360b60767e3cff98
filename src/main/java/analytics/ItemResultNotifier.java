/*
 * Main-thread step that saves a page to Realm and passes it to the callback. On success the page
 * comes from the first result argument; otherwise it is the page given at construction.
 */
package analytics;

import app.model.CachedResponse;
import app.network.ResultCallback;

public final class ItemResultNotifier implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final ResultCallback callback;
    public final CachedResponse page;

    @Override
    public final void run() {
        boolean z = this.success;
        Object[] objArr = this.results;
        ResultCallback resultCallback = this.callback;
        CachedResponse cachedResponse = this.page;
        if (z) {
            // On success, results must hold at least one element and the first must be a
            // CachedResponse, or this throws before anything is saved.
            RealmHelper.savePage((CachedResponse) objArr[0]);
            resultCallback.onResult(true, objArr[0]);
            return;
        }
        // The fallback page is saved too, so Realm holds the same page the callback receives; both
        // paths report true.
        RealmHelper.savePage(cachedResponse);
        resultCallback.onResult(true, cachedResponse);
    }

    public ItemResultNotifier(boolean success, Object[] results, ResultCallback callback, CachedResponse page) {
        this.success = success;
        this.results = results;
        this.callback = callback;
        this.page = page;
    }
}
