/*
 * Process-wide font cache. loadTypeface creates the TypefaceCache singleton on its first call,
 * then serves each font from assets/fonts by file name, loading it only on a cache miss.
 */
package analytics;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TypefaceCache {

    /**
     * Keyed by the exact file name passed in, so two spellings of the same file are cached
     * separately.
     */
    public HashMap<String, Typeface> typefaces = new HashMap<>();
    public static TypefaceCache instance;

    /**
     * Loads a font from assets/fonts, caching it by file name. Returns null if it can't be loaded.
     */
    public static Typeface loadTypeface(Context context, String fileName) {

        // Null or empty names return null before the cache is created.
        if (TextUtils.isEmpty(fileName))
            return null;

        if (instance == null)
            instance = new TypefaceCache();

        Typeface typeface = instance.typefaces.get(fileName);
        if (typeface == null) {
            try {
                // Fonts are looked up under "fonts/" in the app's assets.
                typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fileName);
                instance.typefaces.put(fileName, typeface);
            } catch (Exception e) {
                Log.e("TypefaceUtil", "Fonts must be stored under assets/fonts and full file name" +
                        " must be provided : " + fileName);
            }
        }

        return typeface;
    }

}
