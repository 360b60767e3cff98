/*
 * Translates a source list of Category items, then copies each translated value onto every target
 * Category with an equal key and hands the target list on. Targets with no matching source keep
 * their value. A failed lookup reports false with no values, unlike the translation callbacks that
 * pass their input on.
 */
package analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.model.Category;
import app.network.ResultCallback;

public final class LineItemMergeCallback implements ResultCallback {
    public final ArrayList keys;
    public final ArrayList sourceItems;
    public final List targetItems;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean success, Object[] values) {
        ArrayList keys = this.keys;
        List sourceItems = this.sourceItems;
        List targetItems = this.targetItems;
        ResultCallback callback = this.callback;
        if (success) {
            System.currentTimeMillis();
            WeglotUtils.applyCollectionTranslations(sourceItems, WeglotUtils.applyTranslationResponse((JSONObject) values[0], keys));
            // The nested scan makes source size times target size comparisons. Example: if source
            // key a is translated to X, both targets keyed a get X; when two source items share a
            // key, the later one's value wins.
            Iterator it = sourceItems.iterator();
            while (it.hasNext()) {
                Category subItem = (Category) it.next();
                Iterator it2 = targetItems.iterator();
                while (it2.hasNext()) {
                    Category category = (Category) it2.next();
                    if (subItem.getKey().equals(category.getKey())) {
                        category.setValue(subItem.getValue());
                    }
                }
            }
            System.currentTimeMillis();
            callback.onResult(true, targetItems);
            return;
        }
        callback.onResult(false, new Object[0]);
    }

    public LineItemMergeCallback(ArrayList arrayList, ArrayList arrayList2, List list, ResultCallback resultCallback) {
        this.keys = arrayList;
        this.sourceItems = arrayList2;
        this.targetItems = list;
        this.callback = resultCallback;
    }
}
