package helpers;

import java.util.HashMap;

/** Small collection helpers. */
public final class OsListUtils {

    private OsListUtils() {
    }

    /** A map of the given keys and values, in pairs: mapOf(k1, v1, k2, v2 ...). */
    public static HashMap mapOf(Object... keysAndValues) {
        HashMap<Object, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
