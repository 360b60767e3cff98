/*
 * Result callback that translates a list before handing it on. On success, the JSON object in
 * args[0] is matched against the stored items to build translated entries, which are applied to
 * the target list before the next callback receives it. Failure also reports true, passing the
 * list untranslated.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.translation.JsonEntry;
import app.network.ResultCallback;

public class FillListCallback implements ResultCallback {
    public final ArrayList items;
    public final ResultCallback callback;
    public final List target;

    public FillListCallback(ArrayList items, List target,
                            ResultCallback callback) {
        this.items = items;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<JsonEntry> entries = WeglotUtils.applyWordTranslations((JSONObject) args[0], items);
            List target = this.target;
            WeglotUtils.applyShowcaseTranslations(target, entries);
            callback.onResult(true, target);
        } else {
            callback.onResult(true, this.target);
        }
    }
}
