/*
 * Stand-in for the app's own backend and for the outside HTTP services the app reaches (the
 * SearchSpring, Boost and Searchanise search APIs, Weglot and Langshop translation, Klaviyo
 * events) and for the shop's own web address (its checkouts' delivery-options page, read from the
 * Storefront stand-in's store). One JDK HTTP server on a free localhost port answers them all from the data file beside
 * this class, and changes that data as the calls ask (new tokens, read marks, reviews, messages).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shop.StorefrontStore;

public final class BackendServer {
    /** The data file, relative to the project's root (where builds and runs start). */
    public static final Path DATA = Paths.get("stubs", "backend", "backend-data.json");

    public final JsonObject data;
    /** Klaviyo calls received, oldest first: {"kind": "track"|"identify", "payload": {...}}. */
    public final List<JsonObject> klaviyoEvents = new ArrayList<>();
    private final HttpServer server;
    private int counter;
    /** The bearer credential of the request being answered, or null. */
    private String bearer;

    private BackendServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port with a fresh copy of the data file. */
    public static BackendServer start() throws IOException {
        String text = new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8);
        return new BackendServer(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The server's address, e.g. {@code http://127.0.0.1:40123}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        Object[] answer;
        try {
            synchronized (this) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                bearer = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
                answer = route(method, path, query, body);
            }
        } catch (RuntimeException e) {
            answer = new Object[]{400, error(String.valueOf(e.getMessage()))};
        }
        int status = (Integer) answer[0];
        byte[] bytes = answer[1] == null ? new byte[0]
                : (answer[1] instanceof String ? (String) answer[1] : answer[1].toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** Returns {status, body (JsonElement, String or null)}. */
    private Object[] route(String method, String path, Map<String, String> q, String body) {
        String[] parts = path.substring(1).split("/");
        switch (parts[0]) {
            case "authenticate":
                return path.equals("/authenticate/preview") ? previewAuthenticate(parse(body)) : authenticate(parse(body));
            case "api":
                return api(method, path, parts, q, body);
            case "searchspring":
                return ok(searchSpring(q));
            case "searchspring-suggest":
                return ok(searchSpringSuggest(parse(body)));
            case "boost":
                // Boost knows a shop by its domain.
                if (!string(data.getAsJsonObject("initialData").getAsJsonObject("config"), "shopDomain").equals(q.get("shop"))) {
                    return new Object[]{404, error("unknown shop")};
                }
                return ok(path.endsWith("/suggest") ? boostSuggest(q) : boostSearch(q));
            case "searchanise":
                return ok(searchanise(q));
            case "weglot":
            case "langshop":
                return ok(translate(parse(body)));
            case "klaviyo":
                return klaviyo(parts.length > 2 ? parts[2] : "", q);
            case "shop":
                return shopPage(parts);
            default:
                return notFound();
        }
    }

    // ---------------------------------------------------------------- the shop's web address

    /**
     * {@code /shop/api/checkouts/<token>/delivery_options.json}: the shop's local pickups for a
     * checkout it knows ({"pickup": [...]}); an unknown checkout is not found.
     */
    private Object[] shopPage(String[] parts) {
        StorefrontStore store = StorefrontStore.get();
        if (parts.length == 5 && parts[2].equals("checkouts") && parts[4].equals("delivery_options.json")
                && store.checkouts.containsKey("gid://shopify/Checkout/" + parts[3])) {
            JsonObject answer = new JsonObject();
            answer.add("pickup", new Gson().toJsonTree(store.pickupLocations));
            return ok(answer);
        }
        return notFound();
    }

    // ---------------------------------------------------------------- backend

    private Object[] api(String method, String path, String[] parts, Map<String, String> q, String body) {
        String what = parts.length > 1 ? parts[1] : "";
        if (method.equals("GET") && path.equals("/api/initial-data")) {
            return ok(storePart("initialData"));
        } else if (method.equals("GET") && path.equals("/api/theme-config")) {
            return ok(storePart("themeConfig"));
        } else if (method.equals("GET") && path.equals("/api/showcases")) {
            return ok(storePart("showcases"));
        } else if (method.equals("GET") && path.equals("/api/categories")) {
            return ok(storePart("categories"));
        } else if (method.equals("GET") && path.equals("/api/notifications")) {
            return ok(notifications(q));
        } else if (method.equals("PUT") && what.equals("notification") && parts.length == 4 && parts[2].equals("read")) {
            JsonObject notification = find(array("notifications"), "id", parts[3]);
            if (notification == null) {
                return notFound();
            }
            notification.addProperty("read", true);
            return new Object[]{204, null};
        } else if (method.equals("GET") && path.equals("/api/chats")) {
            return ok(chats(q));
        } else if (method.equals("POST") && path.equals("/api/chat")) {
            return ok(openChat(parse(body)));
        } else if (what.equals("chat") && parts.length >= 3) {
            JsonObject chat = find(array("chats"), "id", parts[2]);
            if (chat == null) {
                return notFound();
            }
            if (method.equals("GET") && parts.length == 3) {
                return ok(chat);
            }
            if (method.equals("POST") && parts.length == 4 && parts[3].equals("messages")) {
                JsonObject message = parse(body);
                message.addProperty("id", "msg-" + (++counter) + "-" + chat.getAsJsonArray("messages").size());
                message.addProperty("chatId", chat.get("id").getAsString());
                message.addProperty("status", "SENT");
                message.addProperty("createDate", Instant.now().toString());
                chat.getAsJsonArray("messages").add(message);
                chat.addProperty("updateDate", message.get("createDate").getAsString());
                return ok(message);
            }
        } else if (what.equals("reviews")) {
            return reviews(method, parts, q, body);
        } else if (method.equals("DELETE") && path.equals("/api/account")) {
            return deleteAccount(q);
        }
        return notFound();
    }

    /**
     * A part of the data as the caller's store has it: a preview's access token reads the
     * previewed store's entry in "stores" (its id, shop and menu), any other caller the main store's.
     */
    private JsonElement storePart(String part) {
        JsonObject preview = bearer == null ? null : find(array("previews"), "accessToken", bearer);
        JsonObject store = preview == null ? null : find(array("stores"), "storeId", string(preview, "storeId"));
        return store != null && store.has(part) ? store.get(part) : data.get(part);
    }

    private Object[] authenticate(JsonObject request) {
        if (!request.has("deviceId") || request.get("deviceId").getAsString().isEmpty()) {
            return new Object[]{400, error("deviceId is required")};
        }
        JsonObject session = new JsonObject();
        session.addProperty("accessToken", "token-" + (++counter) + "-" + request.get("deviceId").getAsString());
        session.addProperty("visitorId", request.has("customerId") ? request.get("customerId").getAsString()
                : "visitor-" + request.get("deviceId").getAsString());
        session.add("request", request);
        arrayOrNew("sessions").add(session);
        JsonObject answer = session.deepCopy();
        answer.remove("request");
        return ok(answer);
    }

    private Object[] previewAuthenticate(JsonObject request) {
        JsonObject preview = request.has("previewCode") ? find(array("previews"), "code", request.get("previewCode").getAsString()) : null;
        if (preview == null) {
            return notFound();
        }
        JsonObject answer = preview.deepCopy();
        answer.remove("code");
        return ok(answer);
    }

    /** The device's notifications and those sent to every device, newest first; pages start at 1. */
    private JsonObject notifications(Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array("notifications")) {
            JsonObject n = e.getAsJsonObject();
            // A notification without a device id went to every device.
            if (!n.has("deviceId") || !q.containsKey("deviceId") || q.get("deviceId").equals(string(n, "deviceId"))) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparing((JsonObject n) -> string(n, "createDate")).reversed());
        int page = Math.max(1, intOf(q.get("page"), 1));
        int size = Math.max(1, intOf(q.get("size"), 10));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("deviceId");
            results.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("totalCount", rows.size());
        answer.addProperty("page", page);
        return answer;
    }

    private JsonArray chats(Map<String, String> q) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : array("chats")) {
            JsonObject chat = e.getAsJsonObject();
            boolean mine = q.containsKey("customerId") && q.get("customerId").equals(string(chat, "visitorId"))
                    || q.containsKey("email") && q.get("email").equalsIgnoreCase(string(chat, "email"));
            if (mine && (!q.containsKey("itemId") || q.get("itemId").equals(string(chat, "itemId")))
                    && (!q.containsKey("status") || q.get("status").equals(string(chat, "status")))) {
                answer.add(chat);
            }
        }
        return answer;
    }

    /** The visitor's open chat about the item, or a new one. */
    private JsonObject openChat(JsonObject request) {
        for (JsonElement e : array("chats")) {
            JsonObject chat = e.getAsJsonObject();
            if (string(chat, "visitorId").equals(string(request, "visitorId")) && string(chat, "itemId").equals(string(request, "itemId"))
                    && string(chat, "status").equals("OPEN")) {
                return chat;
            }
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("id", "chat-" + (array("chats").size() + 1) + "-" + (++counter));
        chat.add("visitorId", request.get("visitorId"));
        chat.add("email", request.get("email"));
        chat.add("itemId", request.get("itemId"));
        chat.addProperty("status", "OPEN");
        chat.addProperty("updateDate", Instant.now().toString());
        chat.add("messages", new JsonArray());
        arrayOrNew("chats").add(chat);
        return chat;
    }

    private Object[] reviews(String method, String[] parts, Map<String, String> q, String body) {
        JsonArray all = array("reviews");
        if (method.equals("GET") && parts.length == 2) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : all) {
                if (string(e.getAsJsonObject(), "productId").equals(q.get("productId"))) {
                    rows.add(e.getAsJsonObject());
                }
            }
            String sort = q.getOrDefault("sort", "newest");
            Comparator<JsonObject> order = sort.equals("rating") ? Comparator.comparing((JsonObject r) -> r.get("rating").getAsInt())
                    : sort.equals("helpful") ? Comparator.comparing((JsonObject r) -> r.get("helpfulCount").getAsLong())
                    : Comparator.comparing((JsonObject r) -> string(r, "createDate"));
            rows.sort(order.reversed());
            int offset = Math.max(0, intOf(q.get("offset"), 0));
            int size = Math.max(1, intOf(q.get("size"), 10));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(rows.size(), offset + size); i++) {
                page.add(rows.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalCount", rows.size());
            answer.add("reviews", page);
            return ok(answer);
        }
        if (method.equals("POST") && parts.length == 2) {
            JsonObject review = parse(body);
            int rating = review.has("rating") ? review.get("rating").getAsInt() : 0;
            if (!review.has("productId") || rating < 1 || rating > 5) {
                return new Object[]{400, error("productId and a rating of 1 to 5 are required")};
            }
            review.addProperty("id", "r" + (all.size() + 1) + "-" + (++counter));
            review.addProperty("createDate", Instant.now().toString());
            review.addProperty("helpfulCount", 0);
            review.addProperty("unhelpfulCount", 0);
            all.add(review);
            return ok(review);
        }
        if (method.equals("POST") && parts.length == 4 && parts[3].equals("vote")) {
            JsonObject review = find(all, "id", parts[2]);
            if (review == null) {
                return notFound();
            }
            String key = Boolean.parseBoolean(q.get("helpful")) ? "helpfulCount" : "unhelpfulCount";
            review.addProperty(key, review.get(key).getAsLong() + 1);
            return ok(review);
        }
        return notFound();
    }

    private Object[] deleteAccount(Map<String, String> q) {
        String customerId = q.get("customerId");
        String email = q.get("email");
        if (customerId == null && email == null) {
            return new Object[]{400, error("customerId or email is required")};
        }
        JsonArray chats = array("chats");
        for (int i = chats.size() - 1; i >= 0; i--) {
            JsonObject chat = chats.get(i).getAsJsonObject();
            if ((customerId != null && customerId.equals(string(chat, "visitorId")))
                    || (email != null && email.equalsIgnoreCase(string(chat, "email")))) {
                chats.remove(i);
            }
        }
        JsonObject deleted = new JsonObject();
        deleted.addProperty("customerId", customerId);
        deleted.addProperty("email", email);
        arrayOrNew("deletedAccounts").add(deleted);
        return new Object[]{204, null};
    }

    // ---------------------------------------------------------------- search providers

    /** Products matching the text, the collection and the field filters, in data order. */
    private List<JsonObject> products(String text, String collection, Map<String, String> filters) {
        // Matching here is a case-insensitive substring test on title and product type, and
        // results keep data-file order unless a sort is asked for. The real search services rank
        // results by relevance.
        List<JsonObject> rows = new ArrayList<>();
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (JsonElement e : array("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = needle.isEmpty() || string(p, "title").toLowerCase(Locale.ROOT).contains(needle)
                    || string(p, "productType").toLowerCase(Locale.ROOT).contains(needle);
            if (collection != null && !collection.isEmpty()) {
                boolean in = false;
                for (JsonElement c : p.getAsJsonArray("collections")) {
                    in |= c.getAsString().equals(collection) || c.getAsString().endsWith("/" + collection);
                }
                match &= in;
            }
            for (Map.Entry<String, String> f : filters.entrySet()) {
                JsonElement value = p.get(f.getKey());
                boolean any = false;
                for (String wanted : f.getValue().split("\\|")) {
                    if (value != null && value.isJsonArray()) {
                        for (JsonElement v : value.getAsJsonArray()) {
                            any |= v.getAsString().equalsIgnoreCase(wanted);
                        }
                    } else if (value != null) {
                        any |= value.getAsString().equalsIgnoreCase(wanted)
                                || (f.getKey().equals("rating") && value.getAsDouble() >= doubleOf(wanted));
                    }
                }
                match &= any;
            }
            if (match) {
                rows.add(p);
            }
        }
        return rows;
    }

    private static Map<String, String> prefixed(Map<String, String> q, String prefix) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                out.put(e.getKey().substring(prefix.length()), e.getValue());
            }
        }
        return out;
    }

    private static void sort(List<JsonObject> rows, String field, boolean descending) {
        if (field == null || field.isEmpty()) {
            return;
        }
        Comparator<JsonObject> order = field.equals("price") || field.equals("rating")
                ? Comparator.comparing((JsonObject p) -> p.get(field).getAsDouble())
                : Comparator.comparing((JsonObject p) -> string(p, field));
        rows.sort(descending ? order.reversed() : order);
    }

    private static JsonArray page(List<JsonObject> rows, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(rows.size(), from + size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Facet counts of vendor and product type over the matches. */
    private static JsonArray facets(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (String field : new String[]{"vendor", "productType"}) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : rows) {
                counts.merge(string(p, field), 1, Integer::sum);
            }
            JsonObject facet = new JsonObject();
            facet.addProperty("field", field);
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("value", c.getKey());
                v.addProperty("count", c.getValue());
                values.add(v);
            }
            facet.add("values", values);
            out.add(facet);
        }
        return out;
    }

    private JsonObject searchSpring(Map<String, String> q) {
        List<JsonObject> rows = products(q.get("q"), q.get("bgfilter.collection_id"), prefixed(q, "filter."));
        for (Map.Entry<String, String> s : prefixed(q, "sort.").entrySet()) {
            sort(rows, s.getKey(), s.getValue().equals("desc"));
        }
        int perPage = Math.max(1, intOf(q.get("resultsPerPage"), 20));
        int page = Math.max(1, intOf(q.get("page"), 1));
        JsonObject answer = new JsonObject();
        answer.add("results", page(rows, (page - 1) * perPage, perPage));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalResults", rows.size());
        pagination.addProperty("currentPage", page);
        pagination.addProperty("perPage", perPage);
        pagination.addProperty("totalPages", (rows.size() + perPage - 1) / perPage);
        answer.add("pagination", pagination);
        answer.add("facets", facets(rows));
        return answer;
    }

    /** Titles of products matching the posted {"query", "suggestionCount"} as query suggestions. */
    private JsonObject searchSpringSuggest(JsonObject request) {
        String query = string(request, "query");
        int count = request.has("suggestionCount") ? request.get("suggestionCount").getAsInt() : 10;
        JsonObject answer = new JsonObject();
        answer.addProperty("query", query);
        JsonArray alternatives = new JsonArray();
        for (JsonObject p : products(query, null, new LinkedHashMap<>())) {
            if (alternatives.size() == count) {
                break;
            }
            JsonObject a = new JsonObject();
            a.addProperty("text", string(p, "title"));
            alternatives.add(a);
        }
        answer.add("alternatives", alternatives);
        if (alternatives.size() > 0) {
            answer.add("suggested", alternatives.get(0));
        }
        return answer;
    }

    private JsonObject boostSearch(Map<String, String> q) {
        Map<String, String> filters = new LinkedHashMap<>();
        for (Map.Entry<String, String> f : prefixed(q, "pf_").entrySet()) {
            String key = f.getKey().contains("vendor") ? "vendor" : f.getKey().contains("product_type") ? "productType"
                    : f.getKey().contains("rating") ? "rating" : f.getKey();
            filters.put(key, f.getValue());
        }
        if ("true".equals(q.get("product_available"))) {
            filters.put("available", "true");
        }
        List<JsonObject> rows = products(q.get("q"), q.get("collection_scope"), filters);
        String sort = q.get("sort");
        if (sort != null && sort.contains("-")) {
            sort(rows, sort.substring(0, sort.indexOf('-')), sort.endsWith("descending"));
        }
        int limit = Math.max(1, intOf(q.get("limit"), 20));
        int page = Math.max(1, intOf(q.get("page"), 1));
        JsonObject answer = new JsonObject();
        answer.addProperty("total_product", rows.size());
        answer.add("products", page(rows, (page - 1) * limit, limit));
        // Boost names its filter options pf_<kind>_<field>, the names the search takes them back in.
        JsonArray options = facets(rows);
        for (JsonElement o : options) {
            JsonObject option = o.getAsJsonObject();
            boolean vendor = string(option, "field").equals("vendor");
            option.addProperty("field", vendor ? "pf_v_vendor" : "pf_pt_product_type");
            option.addProperty("label", vendor ? "Vendor" : "Product type");
        }
        JsonObject filter = new JsonObject();
        filter.add("options", options);
        answer.add("filter", filter);
        return answer;
    }

    private JsonObject boostSuggest(Map<String, String> q) {
        List<JsonObject> rows = products(q.get("q"), null, new LinkedHashMap<>());
        JsonObject answer = new JsonObject();
        JsonArray suggestions = new JsonArray();
        for (JsonObject p : rows) {
            suggestions.add(string(p, "title"));
        }
        answer.add("suggestions", suggestions);
        answer.add("products", page(rows, 0, 10));
        JsonArray collections = new JsonArray();
        String needle = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        for (JsonElement c : array("categories")) {
            if (string(c.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(needle)) {
                collections.add(c);
            }
        }
        answer.add("collections", collections);
        return answer;
    }

    private JsonObject searchanise(Map<String, String> q) {
        Map<String, String> filters = new LinkedHashMap<>();
        for (Map.Entry<String, String> f : prefixed(q, "restrictBy[").entrySet()) {
            String key = f.getKey().replace("]", "");
            if (key.equals("collections")) {
                continue;
            }
            filters.put(key.equals("stock_status") ? "available" : key,
                    key.equals("stock_status") ? String.valueOf(f.getValue().equals("In Stock")) : f.getValue());
        }
        List<JsonObject> rows = products(q.get("q"), q.get("restrictBy[collections]"), filters);
        sort(rows, q.get("sortBy"), "desc".equals(q.get("sortOrder")));
        int max = Math.max(1, intOf(q.get("maxResults"), 10));
        int start = Math.max(0, intOf(q.get("startIndex"), 0));
        JsonObject answer = new JsonObject();
        answer.addProperty("totalItems", rows.size());
        answer.addProperty("startIndex", start);
        answer.addProperty("itemsPerPage", max);
        answer.add("items", page(rows, start, max));
        if ("true".equals(q.get("facets"))) {
            answer.add("facets", facets(rows));
        }
        if ("true".equals(q.get("suggestions"))) {
            JsonArray suggestions = new JsonArray();
            for (JsonObject p : rows) {
                suggestions.add(string(p, "title"));
            }
            answer.add("suggestions", suggestions);
        }
        return answer;
    }

    // ---------------------------------------------------------------- translation and Klaviyo

    /**
     * Weglot-style translation: {"l_from","l_to","words":[{"w","t"}]} → the same words in the
     * target language from the data file's dictionary; unknown words come back unchanged.
     */
    private JsonObject translate(JsonObject request) {
        String to = request.has("l_to") ? request.get("l_to").getAsString() : "";
        // Translations come only from the data file's dictionary, whereas the real translation
        // services translate any text. A target language missing from the dictionary leaves every
        // word unchanged.
        JsonObject dictionary = data.getAsJsonObject("translations").getAsJsonObject(to);
        JsonArray from = new JsonArray();
        JsonArray translated = new JsonArray();
        for (JsonElement e : request.has("words") ? request.getAsJsonArray("words") : new JsonArray()) {
            JsonElement w = e.isJsonObject() ? e.getAsJsonObject().get("w") : e;
            String word = w == null || w.isJsonNull() ? "" : w.getAsString();
            from.add(word);
            translated.add(dictionary != null && dictionary.has(word) ? dictionary.get(word).getAsString() : word);
        }
        JsonObject answer = new JsonObject();
        answer.add("l_from", request.get("l_from"));
        answer.addProperty("l_to", to);
        answer.add("from_words", from);
        answer.add("to_words", translated);
        return answer;
    }

    /** Klaviyo's track/identify: base64 JSON in {@code data}; answers 1 when it is readable and has a token. */
    private Object[] klaviyo(String kind, Map<String, String> q) {
        try {
            JsonObject payload = parse(new String(Base64.getDecoder().decode(q.getOrDefault("data", "")), StandardCharsets.UTF_8));
            if (!payload.has("token")) {
                return new Object[]{200, "0"};
            }
            JsonObject event = new JsonObject();
            event.addProperty("kind", kind);
            event.add("payload", payload);
            klaviyoEvents.add(event);
            return new Object[]{200, "1"};
        } catch (RuntimeException e) {
            return new Object[]{200, "0"};
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private JsonArray arrayOrNew(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (value.equals(string(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject parse(String body) {
        return body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static int intOf(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double doubleOf(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object[] ok(Object body) {
        return new Object[]{200, body};
    }

    private static Object[] notFound() {
        return new Object[]{404, error("not found")};
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.add("message", new JsonPrimitive(message));
        return o;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // Repeated keys (filter.vendor=A&filter.vendor=B) are joined as alternatives.
            out.merge(key, value, (a, b) -> a + "|" + b);
        }
        return out;
    }
}
