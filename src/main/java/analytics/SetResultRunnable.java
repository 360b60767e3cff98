/*
 * Saves a ContactItem with RealmHelper and then reports it with true, so the callback runs only
 * after the save call has returned.
 */
package analytics;

import app.model.ContactItem;
import app.network.ResultCallback;

public class SetResultRunnable implements Runnable {

    public final ContactItem target;
    public final ResultCallback callback;

    public SetResultRunnable(ContactItem target, ResultCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        RealmHelper.saveEntity(target);
        callback.onResult(true, target);
    }
}
