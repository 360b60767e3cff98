package androidx.constraintlayout.core.state;

import android.content.SharedPreferences;

/**
 * Stores one string setting (the app's own helper, which the build placed in this package).
 */
public final class PreferenceHelper {

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
