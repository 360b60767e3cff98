/*
 * Result callback that translates a contact item before handing it on. On success, the JSON object
 * in args[0] is matched against the stored items to build entries, which are applied to the item
 * as fast-action translations. Failure also reports true, passing the item untranslated.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.translation.JsonEntry;
import app.model.ContactItem;
import app.network.ResultCallback;

public class FillObjectCallback implements ResultCallback {
    public final ArrayList items;
    public final ResultCallback callback;
    public final ContactItem target;

    public FillObjectCallback(ArrayList items, ContactItem target, ResultCallback callback) {
        this.items = items;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<JsonEntry> entries = WeglotUtils.applyWordTranslations((JSONObject) args[0], items);
            ContactItem target = this.target;
            WeglotUtils.applyFastActionTranslations(target, entries);
            callback.onResult(true, target);
        } else {
            callback.onResult(true, this.target);
        }
    }
}
