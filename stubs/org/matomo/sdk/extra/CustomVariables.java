// Stand-in for the Matomo Android SDK (org.matomo.sdk.extra): numbered name/value slots, written
// as Matomo's JSON form {"1":["name","value"],...}.
package org.matomo.sdk.extra;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class CustomVariables {
    private final Map<Integer, String[]> slots = new TreeMap<>();

    /**
     * Any index, and a null name or value, is stored as given; the Matomo SDK skips a slot whose
     * index is below 1 or whose name or value is null, and shortens names and values that are too
     * long.
     */
    public CustomVariables put(int index, String name, String value) {
        slots.put(index, new String[]{name, value});
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, String[]> e : slots.entrySet()) {
                json.put(String.valueOf(e.getKey()), new JSONArray().put(e.getValue()[0]).put(e.getValue()[1]));
            }
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }
}
