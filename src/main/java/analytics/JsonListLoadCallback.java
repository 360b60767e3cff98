/*
 * Applies a translation response to one ContactItem and hands that same object on; on failure the
 * ContactItem is passed on as it was, still with true.
 */
package analytics;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.ContactItem;
import app.network.ResultCallback;

public final class JsonListLoadCallback implements ResultCallback {
    public final ArrayList keys;
    public final ContactItem target;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean success, Object[] values) {
        ArrayList keys = this.keys;
        ContactItem target = this.target;
        ResultCallback callback = this.callback;
        if (success) {
            // values[0] must be a JSONObject; applyFastActionTranslations receives the entries
            // that applyTranslationResponse builds from it and keys, then the same target object
            // is passed on.
            WeglotUtils.applyFastActionTranslations(target, WeglotUtils.applyTranslationResponse((JSONObject) values[0], keys));
            callback.onResult(true, target);
        } else {
            callback.onResult(true, target);
        }
    }

    public JsonListLoadCallback(ArrayList arrayList, ContactItem contactItem, ResultCallback resultCallback) {
        this.keys = arrayList;
        this.target = contactItem;
        this.callback = resultCallback;
    }
}
