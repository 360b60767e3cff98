/*
 * Writes a translation response into a list, then hands the same list on; it is passed on with
 * true whether or not the lookup succeeded.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.network.ResultCallback;

public final class JsonListAppendCallback implements ResultCallback {
    public final ArrayList keys;
    public final List list;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean success, Object[] values) {
        ArrayList keys = this.keys;
        List list = this.list;
        ResultCallback callback = this.callback;
        if (success) {
            // values[0] must be a JSONObject; applyTranslationResponse pairs it with keys, and
            // applyShowcaseTranslations writes the resulting entries into list.
            WeglotUtils.applyShowcaseTranslations(list, WeglotUtils.applyTranslationResponse((JSONObject) values[0], keys));
            callback.onResult(true, list);
            return;
        }
        callback.onResult(true, list);
    }

    public JsonListAppendCallback(ArrayList arrayList, List list, ResultCallback resultCallback) {
        this.keys = arrayList;
        this.list = list;
        this.callback = resultCallback;
    }
}
