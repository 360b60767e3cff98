/*
 * Turns a search provider's JSON answer into items, a page state and list filters, telling the
 * providers apart only by which keys the answer holds. Each method tries the SearchSpring keys
 * first, then Boost's, then Searchanise's, and the opt getters turn absent keys into null, zero or
 * an empty result instead of errors. Only the Boost page check reads stored data: the
 * Configuration in Realm.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import app.model.Configuration;
import app.model.Item;
import filter.Filter;
import filter.FilterOption;

/**
 * Reads a search provider's answer: SearchSpring ("results", "pagination", "facets"), Boost
 * ("products", "total_product", "filter.options") or Searchanise ("items", "totalItems",
 * "startIndex", "itemsPerPage", "facets").
 */
public final class ProductParser {

    private ProductParser() {
    }

    /** The products of the answer, or null when it holds no product list. */
    public static List<Item> parseProducts(JSONObject json) {
        // The first array found wins, so an answer that holds both "results" and "items" is read
        // as SearchSpring.
        JSONArray rows = json.optJSONArray("results");
        if (rows == null) {
            rows = json.optJSONArray("products");
        }
        if (rows == null) {
            rows = json.optJSONArray("items");
        }
        if (rows == null) {
            return null;
        }
        List<Item> products = new ArrayList<>();
        // A provider's prices are in the shop's currency (the one Boost is asked for).
        app.model.StoreConfig shop = com.belrito.BelritoApplication.instance.getShopSettings();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) {
                continue;
            }
            Item item = new Item();
            // Each field takes the first key the row has, e.g. a row with only "product_id" uses
            // that value, and the same id also serves as the Shopify product id.
            item.id = row.optString("id", row.optString("product_id", null));
            item.shopifyProductId = item.id;
            item.name = row.optString("title", row.optString("name", ""));
            item.slug = row.optString("handle", null);
            item.vendor = row.optString("vendor", null);
            item.shopifyProductType = row.optString("productType", row.optString("product_type", null));
            // A missing or non-numeric price becomes 0.
            item.price = row.optDouble("price", 0d);
            item.currency = shop != null ? shop.currency : null;
            item.thumbnailImageUrl = row.optString("imageUrl", row.optString("image", row.optString("thumbnail_url", null)));
            // A row without "available" counts as in stock.
            item.isSoldOut = !row.optBoolean("available", true);
            products.add(item);
        }
        return products;
    }

    /** Whether a page follows the given one (1-based page numbers). */
    public static PageInfo parsePageInfo(JSONObject json, int page) {
        JSONObject pagination = json.optJSONObject("pagination");
        if (pagination != null) {
            int total = pagination.optInt("totalResults");
            // The current page falls back to the requested one, e.g. page 3 with totalPages 3
            // gives no next page.
            return new PageInfo(pagination.optInt("currentPage", page) < pagination.optInt("totalPages"), total);
        }
        if (json.has("total_product")) {
            int total = json.optInt("total_product");
            JSONArray rows = json.optJSONArray("products");
            int shown = rows != null ? rows.length() : 0;
            // Boost pages hold the store's results-per-page setting (the limit the request sent).
            Integer limit;
            try (Realm realm = Realm.getDefaultInstance()) {
                Configuration config = realm.where(Configuration.class).findFirst();
                limit = config != null ? config.getResultsPerPage() : null;
            }
            // Example: a stored limit of 24 and a total of 50 give a next page after page 2 (48 <
            // 50) but none after page 3 (72 ≥ 50). Without a usable limit, this page's own size
            // stands in, at least 1. The long cast keeps the product from overflowing, and an
            // empty page never has a follower.
            int perPage = limit != null && limit > 0 ? limit : Math.max(shown, 1);
            return new PageInfo(shown > 0 && (long) page * perPage < total, total);
        }
        // Anything else is read as Searchanise, with "totalItems" as the count (0 when absent).
        return new PageInfo(parseHasNextPage(json), json.optInt("totalItems"));
    }

    public static PageInfo parsePage(JSONObject json, int page) {
        return parsePageInfo(json, page);
    }

    /** Searchanise: whether items follow the ones of this answer. */
    public static boolean parseHasNextPage(JSONObject json) {
        JSONArray items = json.optJSONArray("items");
        int shown = items != null ? items.length() : 0;
        // Example: startIndex 20 with 10 items and totalItems 45 gives 30 < 45, so more follow.
        return json.optInt("startIndex") + shown < json.optInt("totalItems");
    }

    /**
     * The provider's facets as list filters, keyed by the names the provider takes back ("vendor",
     * "productType" ...; Boost's "pf_v_vendor", "pf_pt_product_type" ...).
     */
    public static List<Filter> parseFilters(JSONObject json) {
        JSONArray facets = json.optJSONArray("facets");
        // "facets" takes precedence; Boost's facets sit under "filter" → "options".
        if (facets == null && json.optJSONObject("filter") != null) {
            facets = json.optJSONObject("filter").optJSONArray("options");
        }
        List<Filter> filters = new ArrayList<>();
        if (facets == null) {
            return filters;
        }
        for (int i = 0; i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            if (facet == null) {
                continue;
            }
            String field = facet.optString("field");
            // The label falls back to the field name and the type to "list"; each option takes the
            // filter's type, and its count is 0 when the value has none.
            Filter filter = new Filter(field, facet.optString("label", field), facet.optString("type", "list"));
            JSONArray values = facet.optJSONArray("values");
            for (int v = 0; values != null && v < values.length(); v++) {
                JSONObject value = values.optJSONObject(v);
                FilterOption option = new FilterOption(field, value.optString("value"), value.optString("value"));
                option.count = value.optInt("count");
                option.type = filter.type;
                filter.options.add(option);
            }
            filters.add(filter);
        }
        return filters;
    }
}
