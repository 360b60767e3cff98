// Stand-in for the Matomo Android SDK (org.matomo.sdk.extra): the items of an ecommerce order,
// keyed by SKU, each a positional array (sku, name, category, price, quantity).
package org.matomo.sdk.extra;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class EcommerceItems {
    public final Map<String, JSONArray> items = new LinkedHashMap<>();

    public String toJson() {
        JSONArray all = new JSONArray();
        for (JSONArray item : items.values()) {
            all.put(item);
        }
        return all.toString();
    }
}
