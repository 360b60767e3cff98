/*
 * Writes translated titles into basket lines and their variants, then hands the list on. Entries
 * from applyWordTranslations are kept only when their type is checkoutLineItem, and each is placed
 * by its index; any other entry is ignored. The list is passed on with true whether or not the
 * lookup succeeded.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.network.ResultCallback;
import app.translation.JsonEntry;

public class TitleUpdateCallback implements ResultCallback {

    public final ArrayList keys;
    public final List items;
    public final ResultCallback callback;

    public TitleUpdateCallback(ArrayList keys, List items, ResultCallback callback) {
        this.keys = keys;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean ok, @Nullable Object... results) {
        if (ok) {
            ArrayList<JsonEntry> entries = WeglotUtils.applyWordTranslations(
                    (JSONObject) results[0],
                    this.keys);


            List items = this.items;
            // Each entry's index must be a valid position in items, and the element there must be
            // a BasketLine, or get or the cast throws.
            for (JsonEntry jsonEntry : entries) {
                if (jsonEntry.type.equals("checkoutLineItem")) {
                    if (jsonEntry.key.equals("keyName")) {
                        // Translated title of the line item itself
                        String translation = jsonEntry.value;
                        shop.BasketModels.JsonObjectNode lineItem =
                                (shop.BasketModels.BasketLine) items.get(jsonEntry.index);
                        // Example: an entry with key keyName, index 2 and value Shirt sets the
                        // title field of items.get(2) to Shirt.
                        lineItem.fields.put(lineItem.fieldKey("title"),
                                translation);
                    } else if (jsonEntry.key.equals("keyVariantType")) {
                        // Translated title of the line item's variant
                        String translation = jsonEntry.value;
                        shop.BasketModels.JsonObjectNode variant =
                                ((shop.BasketModels.BasketLine) items.get(jsonEntry.index)).getVariant();
                        // Only the variant of that line gets this title; the line's own title is
                        // left alone.
                        variant.fields.put(variant.fieldKey("title"),
                                translation);
                    }
                }
            }

            this.callback.onResult(true, items);
        } else {
            this.callback.onResult(true, this.items);
        }
    }
}
