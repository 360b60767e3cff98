/*
 * Applies a translation response to a single cached page, setting its name and description from
 * the returned entries, then passes the page to the downstream callback.
 */
package analytics;

import androidx.annotation.Nullable;

import app.translation.JsonEntry;
import app.model.CachedResponse;
import app.network.ResultCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class PageFieldsCallback implements ResultCallback
{
    public final ArrayList fields;
    public final CachedResponse pages;
    public final ResultCallback callback;

    public PageFieldsCallback(ArrayList arrayList, CachedResponse page, ResultCallback resultCallback)
    {
        fields = arrayList;
        pages = page;
        callback = resultCallback;
    }

    @Override
    public void onResult(boolean b, @Nullable Object... objArr)
    {
        if (b)
        {
            // On success, objArr must hold a JSONObject at position 0; an empty payload throws.
            ArrayList<JsonEntry> r = WeglotUtils.applyWordTranslations(
                ((JSONObject) objArr[0]),
                fields
            );
            CachedResponse page = this.pages;
            for (JsonEntry jsonEntry : r)
            {
                // Entry indexes are ignored because there is only one page; if several page
                // entries share a key, the last one wins.
                if (jsonEntry.type.equals("page"))
                {
                    if (jsonEntry.key.equals("keyName")) {
                        String item = jsonEntry.value;
                        page.setName(
                            item
                        );
                    } else if (jsonEntry.key.equals("keyDesc")) {
                        String item = jsonEntry.value;
                        page.setDescription(
                            item
                        );
                    }
                }
            }
            callback.onResult(true, page);
        }
        else
        {
            // On failure the page is forwarded unchanged, still with a true flag.
            callback
                .onResult(
                    true,
                this.pages
                );
        }
    }
}
