/*
 * Wraps a ResultCallback so that a ContactItem is saved through RealmHelper and then handed on,
 * with both steps run on the main thread whatever thread reports the result.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.model.ContactItem;
import app.network.ResultCallback;

public class ContactTranslationCallback implements ResultCallback {

    public final ResultCallback callback;
    public final ContactItem target;

    public ContactTranslationCallback(ResultCallback callback, ContactItem target) {
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onResult(final boolean ok, @Nullable final Object... results) {
        // Posting to the main looper moves the save and the callback off the reporting thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    RealmHelper.saveEntity((ContactItem) results[0]);
                    callback.onResult(true, results[0]);
                } else {
                    // On failure the stored target is saved instead and still passed on with true,
                    // so the caller gets a contact in both branches.
                    RealmHelper.saveEntity(target);
                    callback.onResult(true, target);
                }
            }
        });
    }
}
