/*
 * Works like the other list translation callbacks, except that the entries come from
 * applyWordTranslations before applyMenuTranslations writes them into the list; the same list is
 * passed on with true in both branches.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.network.ResultCallback;
import app.translation.JsonEntry;

public class JsonListUpdateCallback implements ResultCallback {

    public final ArrayList keys;
    public final List list;
    public final ResultCallback callback;

    public JsonListUpdateCallback(ArrayList keys, List list, ResultCallback callback) {
        this.keys = keys;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean ok, @Nullable Object... results) {
        if (ok) {
            // When ok is true, results must hold at least one element, and the first must be a
            // JSONObject.
            ArrayList<JsonEntry> entries = WeglotUtils.applyWordTranslations(
                    (JSONObject) results[0],
                    this.keys);
            WeglotUtils.applyMenuTranslations(this.list, entries);
            this.callback.onResult(true, this.list);
        } else {
            this.callback.onResult(true, this.list);
        }
    }
}
