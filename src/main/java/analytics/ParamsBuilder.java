/*
 * Collects a page's named arguments in a public map that callers fill directly, then copies every
 * entry into a new Bundle under the same key, picking the put method from the value's runtime
 * type.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the arguments of a page (fragment) by name and turns them into its Bundle.
 */
public class ParamsBuilder {

    public final HashMap<String, Object> params = new HashMap<>();

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Order matters. String and Integer are also Serializable, so checking them first
            // stores them with putString and putInt, where getString and getInt can read them. A
            // null value is kept as a null string under its key.
            if (value == null || value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(entry.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            } else {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }
}
