/*
 * Applies a translation response to a list of blog articles, writing translated names and
 * descriptions into them, then hands the same list to the downstream callback. The constructor
 * captures the requested fields, the target articles and that callback.
 */
package analytics;

import androidx.annotation.Nullable;

import app.translation.JsonEntry;
import app.model.BlogArticle;
import app.network.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlogFieldsCallback implements ResultCallback
{
    public final ArrayList fields;
    public final List blogs;
    public final ResultCallback callback;

    public BlogFieldsCallback(ArrayList arrayList, List list, ResultCallback resultCallback)
    {
        fields = arrayList;
        blogs = list;
        callback = resultCallback;
    }

    @Override
    public void onResult(boolean b, @Nullable Object... objArr)
    {
        if (b)
        {
            // objArr[0] must be a JSONObject, or this cast throws.
            ArrayList<JsonEntry> r = WeglotUtils.applyWordTranslations(
                ((JSONObject) objArr[0]),
                fields
            );
            List list = this.blogs;
            for (JsonEntry jsonEntry : r)
            {
                // Only blog entries with key keyName or keyDesc are applied. Each index must be a
                // valid position in blogs. The articles are changed in place, so the list passed
                // on carries the translations.
                if (jsonEntry.type.equals("blog"))
                {
                    if (jsonEntry.key.equals("keyName"))
                    {
                        String item = jsonEntry.value;
                        ((BlogArticle) list.get(jsonEntry.index))
                            .setName(
                                item
                            );
                    }
                    else if (jsonEntry.key.equals("keyDesc"))
                    {
                        String item = jsonEntry.value;
                        ((BlogArticle) list.get(jsonEntry.index))
                            .setDescription(
                                item
                            );
                    }
                }
            }
            callback.onResult(true, list);
        }
        else
        {
            // Failure still reports true, with the untranslated articles, so the downstream
            // callback always gets a list to show.
            callback
                .onResult(
                    true,
                this.blogs
                );
        }
    }
}
