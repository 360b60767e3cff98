// Stand-in for the Matomo Android SDK (org.matomo.sdk): one hit as a map of query parameters.
package org.matomo.sdk;

import java.util.HashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> values = new HashMap<>();

    public TrackMe() {
    }

    public TrackMe(TrackMe base) {
        if (base != null) {
            values.putAll(base.values);
        }
    }

    /** Sets a parameter; a null value removes it. */
    public synchronized TrackMe set(QueryParams key, String value) {
        if (value == null) {
            values.remove(key.toString());
        } else {
            values.put(key.toString(), value);
        }
        return this;
    }

    public synchronized String get(QueryParams key) {
        return values.get(key.toString());
    }

    /** Copies in every parameter of the given hit that this one does not set itself. */
    public synchronized TrackMe putAllMissing(TrackMe defaults) {
        for (Map.Entry<String, String> e : defaults.values.entrySet()) {
            values.putIfAbsent(e.getKey(), e.getValue());
        }
        return this;
    }
}
