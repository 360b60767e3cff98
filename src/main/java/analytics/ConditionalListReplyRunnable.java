/*
 * Runs one list reply: if success, args[0] is saved as products and passed on; otherwise the
 * stored fallback items are saved and passed on. The callback gets true in both cases.
 */
package analytics;

import java.util.List;

import app.network.ResultCallback;

 /**
 * Saves the result list (or the fallback list on failure) and passes it to the callback.
 */
 public final class ConditionalListReplyRunnable implements Runnable {

    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final List items;

    public ConditionalListReplyRunnable(boolean success, Object[] args, ResultCallback callback, List items) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        boolean z = this.success;
        Object[] objArr = this.args;
        ResultCallback resultCallback = this.callback;
        List list = this.items;
        if (z) {
            // args[0] must be a List, or this cast throws.
            RealmHelper.saveProducts((List) objArr[0]);
            resultCallback.onResult(true, objArr[0]);
            return;
        }
        RealmHelper.saveProducts(list);
        resultCallback.onResult(true, list);
    }
}
