/*
 * Holds a whole shop in memory as string-keyed maps, read once from a JSON file and shared through
 * get() until reset() drops it. The constructor tags each object with "__typename" and indexes any
 * object with a string id so that node() can find it. It also maps each variant id to its product
 * and links order lines to their variants. Mutations change these lists and maps in place, so
 * their changes last for the rest of the run but not past a reset.
 */
package shop;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the shop behind the Storefront API: an in-memory store loaded from the small data
 * file beside it (shop, products with variants and images, collections, customers, orders, blogs,
 * pages, discount codes, gift cards, shipping rates, local pickups). Carts/checkouts, customers, addresses and
 * orders change for real as the app's mutations run, and user errors come back where the service
 * gives them (wrong password, unknown discount or gift card code, taken e-mail ...).
 * Every object is a map with a "__typename"; {@link StorefrontExecutor} walks them.
 */
public final class StorefrontStore {

    /** The data file; the setting "storefront.data" points elsewhere. */
    public static final String DATA_FILE = "stubs/shop/store.json";

    private static StorefrontStore instance;

    public final Map<String, Object> shop;
    public final List<Map<String, Object>> products = new ArrayList<>();
    public final List<Map<String, Object>> collections = new ArrayList<>();
    public final List<Map<String, Object>> customers = new ArrayList<>();
    public final List<Map<String, Object>> blogs = new ArrayList<>();
    public final List<Map<String, Object>> pages = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<Map<String, Object>> discountCodes = new ArrayList<>();
    public final List<Map<String, Object>> giftCards = new ArrayList<>();
    public final List<Map<String, Object>> shippingRates = new ArrayList<>();
    /** The shop's local pickup locations, offered on its checkouts' delivery-options page. */
    public final List<Map<String, Object>> pickupLocations = new ArrayList<>();
    public final Map<String, Map<String, Object>> checkouts = new LinkedHashMap<>();
    /** Customer access token -> [customer id, expiresAt]. */
    public final Map<String, String[]> accessTokens = new HashMap<>();
    /** Every object with an id, for node(id:) and nodes(ids:). */
    private final Map<String, Map<String, Object>> byId = new HashMap<>();
    private final Map<String, Map<String, Object>> variantProduct = new HashMap<>();
    private int nextNumber = 1001;

    /** The store the client runs against; loaded on first use. */
    public static synchronized StorefrontStore get() {
        if (instance == null) {
            instance = load(System.getProperty("storefront.data", DATA_FILE));
        }
        return instance;
    }

    /** Drops the store so the next use reloads the data file (a fresh shop). */
    public static synchronized void reset() {
        instance = null;
    }

    public static StorefrontStore load(String path) {
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new StorefrontStore(new JSONObject(text));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the store data " + path, e);
        }
    }

    @SuppressWarnings("unchecked")
    private StorefrontStore(JSONObject json) throws Exception {
        shop = (Map<String, Object>) toJava(json.getJSONObject("shop"));
        shop.put("__typename", "Shop");
        load(json, "products", "Product", products);
        load(json, "collections", "Collection", collections);
        load(json, "customers", "Customer", customers);
        load(json, "blogs", "Blog", blogs);
        load(json, "pages", "Page", pages);
        load(json, "orders", "Order", orders);
        load(json, "discountCodes", "DiscountCode", discountCodes);
        load(json, "giftCards", "GiftCard", giftCards);
        load(json, "shippingRates", "ShippingRate", shippingRates);
        load(json, "pickupLocations", "PickupLocation", pickupLocations);
        for (Map<String, Object> product : products) {
            for (Map<String, Object> variant : list(product, "variants", "ProductVariant")) {
                variantProduct.put((String) variant.get("id"), product);
            }
            list(product, "images", "Image");
        }
        for (Map<String, Object> collection : collections) {
            typed(collection.get("image"), "Image");
        }
        for (Map<String, Object> customer : customers) {
            list(customer, "addresses", "MailingAddress");
        }
        for (Map<String, Object> blog : blogs) {
            for (Map<String, Object> article : list(blog, "articles", "Article")) {
                article.put("blogId", blog.get("id"));
                typed(article.get("image"), "Image");
                index(article);
            }
        }
        for (Map<String, Object> order : orders) {
            nextNumber = Math.max(nextNumber, ((Number) order.get("orderNumber")).intValue() + 1);
            for (Map<String, Object> line : list(order, "lineItems", "OrderLineItem")) {
                // The data file names a line's variant by its id.
                line.computeIfPresent("variant", (key, id) -> node((String) id));
            }
        }
    }

    private void load(JSONObject json, String key, String type, List<Map<String, Object>> into) throws Exception {
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) toJava(array.getJSONObject(i));
            item.put("__typename", type);
            into.add(item);
            index(item);
        }
    }

    /** A list held under key, each entry typed and indexed. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(Map<String, Object> owner, String key, String type) {
        Object value = owner.get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            owner.put(key, value);
        }
        List<Map<String, Object>> items = (List<Map<String, Object>>) value;
        for (Map<String, Object> item : items) {
            item.putIfAbsent("__typename", type);
            index(item);
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static void typed(Object value, String type) {
        if (value instanceof Map) {
            ((Map<String, Object>) value).put("__typename", type);
        }
    }

    private void index(Map<String, Object> item) {
        Object id = item.get("id");
        if (id instanceof String) {
            byId.put((String) id, item);
        }
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(toJava(a.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    // ----------------------------------------------------------------------------------------
    // Look-ups

    public Map<String, Object> node(String id) {
        return id == null ? null : byId.get(id);
    }

    public Map<String, Object> productOfVariant(String variantId) {
        return variantProduct.get(variantId);
    }

    public Map<String, Object> byHandle(List<Map<String, Object>> items, Object handle) {
        for (Map<String, Object> item : items) {
            if (handle != null && handle.toString().equals(item.get("handle"))) {
                return item;
            }
        }
        return null;
    }

    public List<Map<String, Object>> articles() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> blog : blogs) {
            all.addAll(list(blog, "articles", "Article"));
        }
        return all;
    }

    /** The collection's products, in the collection's own order. */
    public List<Map<String, Object>> productsOf(Map<String, Object> collection) {
        List<Map<String, Object>> items = new ArrayList<>();
        Object ids = collection.get("productIds");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> product = node((String) id);
                if (product != null) {
                    items.add(product);
                }
            }
        }
        return items;
    }

    public List<Map<String, Object>> collectionsOf(Map<String, Object> product) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> collection : collections) {
            Object ids = collection.get("productIds");
            if (ids instanceof List && ((List<?>) ids).contains(product.get("id"))) {
                items.add(collection);
            }
        }
        return items;
    }

    public Map<String, Object> customerByToken(Object token) {
        String[] entry = token == null ? null : accessTokens.get(token.toString());
        if (entry == null || Instant.parse(entry[1]).isBefore(Instant.now())) {
            return null;
        }
        return node(entry[0]);
    }

    public Map<String, Object> customerByEmail(Object email) {
        for (Map<String, Object> collection : collections) {
            typed(collection.get("image"), "Image");
        }
        for (Map<String, Object> customer : customers) {
            if (email != null && email.toString().equalsIgnoreCase((String) customer.get("email"))) {
                return customer;
            }
        }
        return null;
    }

    /** The text search of products(query:), search(query:) and predictiveSearch(query:). */
    public static boolean matches(Map<String, Object> item, Object query) {
        if (query == null || query.toString().trim().isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        for (String key : new String[] {"title", "handle", "vendor", "productType", "description", "tags"}) {
            text.append(' ').append(item.get(key));
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        // A field prefix such as "tag:" or "vendor:" is cut off, and the rest of the word is
        // matched as a plain substring of all six fields at once. In Shopify's search syntax, the
        // same prefix limits the match to that one field.
        for (String word : query.toString().toLowerCase(Locale.ROOT).split("\\s+")) {
            int colon = word.indexOf(':');
            String term = colon >= 0 ? word.substring(colon + 1) : word;
            if (!term.isEmpty() && !haystack.contains(term)) {
                return false;
            }
        }
        return true;
    }

    /** Orders a product list as sortKey names (TITLE, PRICE, CREATED_AT, BEST_SELLING, ...). */
    public void sort(List<Map<String, Object>> items, Object sortKey) {
        if (sortKey == null) {
            return;
        }
        switch (sortKey.toString()) {
            case "TITLE":
                items.sort(Comparator.comparing(m -> String.valueOf(m.get("title"))));
                break;
            case "PRICE":
                items.sort(Comparator.comparingDouble(StorefrontStore::minPrice));
                break;
            case "CREATED_AT":
            case "CREATED":
            case "PUBLISHED_AT":
                items.sort(Comparator.comparing(m -> String.valueOf(
                        m.containsKey("publishedAt") ? m.get("publishedAt") : m.get("createdAt"))));
                break;
            case "UPDATED_AT":
                items.sort(Comparator.comparing(m -> String.valueOf(m.get("updatedAt"))));
                break;
            case "BEST_SELLING":
                items.sort(Comparator.comparingLong(m -> -number(m.get("sold"))));
                break;
            case "ID":
                items.sort(Comparator.comparing(m -> String.valueOf(m.get("id"))));
                break;
            default:
                // RELEVANCE, COLLECTION_DEFAULT, MANUAL: the stored order.
        }
    }

    @SuppressWarnings("unchecked")
    public static double minPrice(Map<String, Object> product) {
        double min = Double.MAX_VALUE;
        Object variants = product.get("variants");
        if (variants instanceof List) {
            for (Map<String, Object> variant : (List<Map<String, Object>>) variants) {
                min = Math.min(min, Double.parseDouble(String.valueOf(variant.get("price"))));
            }
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    public static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public static String cursor(int index) {
        return Base64.getEncoder().encodeToString(("cursor:" + index).getBytes(StandardCharsets.UTF_8));
    }

    /** Index just after the given cursor, or 0 for none/unknown. */
    public static int afterCursor(Object cursor) {
        if (cursor == null) {
            return 0;
        }
        try {
            String text = new String(Base64.getDecoder().decode(cursor.toString()), StandardCharsets.UTF_8);
            return Integer.parseInt(text.substring("cursor:".length())) + 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String currency() {
        return String.valueOf(shop.get("currencyCode"));
    }

    /** The shop's market for a country, priced in another currency (currencyCode, rate), or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> market(Object country) {
        Map<String, Object> markets = (Map<String, Object>) shop.get("markets");
        return markets == null || country == null ? null : (Map<String, Object>) markets.get(country.toString());
    }

    public String newId(String type) {
        return "gid://shopify/" + type + "/" + UUID.randomUUID().toString().replace("-", "");
    }

    public int nextOrderNumber() {
        return nextNumber++;
    }

    public void add(List<Map<String, Object>> into, Map<String, Object> item) {
        into.add(item);
        index(item);
    }

    public void remove(List<Map<String, Object>> from, Map<String, Object> item) {
        from.remove(item);
        byId.remove(item.get("id"));
    }

    /** Issues a customer access token valid for 30 days; returns {accessToken, expiresAt}. */
    public Map<String, Object> issueToken(Map<String, Object> customer) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String expiresAt = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        accessTokens.put(token, new String[] {(String) customer.get("id"), expiresAt});
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("__typename", "CustomerAccessToken");
        result.put("accessToken", token);
        result.put("expiresAt", expiresAt);
        return result;
    }

    public void putCheckout(Map<String, Object> checkout) {
        checkouts.put((String) checkout.get("id"), checkout);
        index(checkout);
    }
}
