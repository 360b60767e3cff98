// Stand-in for the UXCam SDK (not served by Maven Central): records each logged event.
package com.uxcam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UXCam {
    /** Events in the order they were logged: name and a copy of the properties. */
    public static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    public static void logEvent(String name, Map<String, ?> properties) {
        Map<String, Object> copy = properties == null ? null : new HashMap<>(properties);
        events.add(new java.util.AbstractMap.SimpleEntry<>(name, copy));
    }
}
