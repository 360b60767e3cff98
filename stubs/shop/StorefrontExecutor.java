/*
 * Runs one query or mutation text against the in-memory store and builds the nested response nodes
 * the SDK hands the app, gathering GraphQL errors in a list. Each root field is resolved from the
 * store or passed to the mutation runner, then walked along its selection set. Connections,
 * filters, prices and computed fields are derived from the stored maps during that walk. Store
 * access is serialized on the store object.
 */
package shop;

import graphql.GraphId;
import graphsupport.ErrorEntry;
import shop.GraphqlText.Field;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Storefront service's executor: runs one query or mutation (as text, read by
 * {@link GraphqlText}) against the {@link StorefrontStore} and answers with the response objects
 * the SDK hands the app ({@link BasketModels.JsonObjectNode} and its typed kinds). Mutations
 * change the store; GraphQL errors (unknown field, bad id) come back in the errors list.
 */
public final class StorefrontExecutor {

    /** Types an inline fragment must name exactly; other fragment types are interfaces/unions. */
    private static final Set<String> CONCRETE = new HashSet<>(Arrays.asList(
            "Product", "ProductVariant", "Collection", "Checkout", "CheckoutLineItem", "Customer",
            "MailingAddress", "Order", "Blog", "Article", "Page", "Shop", "Image", "AppliedGiftCard",
            "MediaImage", "Video", "ExternalVideo", "Model3d"));

    private final StorefrontStore store;
    private final List<ErrorEntry> errors = new ArrayList<>();
    /** The country the operation is asked in (@inContext), whose market prices it. */
    private Object country;

    private StorefrontExecutor(StorefrontStore store) {
        this.store = store;
    }

    /** Runs the operation text and returns the SDK's response. */
    public static LoginResult.Response execute(StorefrontStore store, String text) {
        StorefrontExecutor executor = new StorefrontExecutor(store);
        BasketModels.JsonObjectNode data = null;
        try {
            GraphqlText op = GraphqlText.parse(text);
            if (op.directives.containsKey("inContext")) {
                executor.country = op.directives.get("inContext").get("country");
            }
            synchronized (store) {
                data = executor.run(op);
            }
        } catch (IllegalArgumentException e) {
            executor.errors.add(new ErrorEntry(e.getMessage()));
        }
        return new LoginResult.Response(data, executor.errors);
    }

    private BasketModels.JsonObjectNode run(GraphqlText op) {
        boolean mutation = "mutation".equals(op.operation);
        BasketModels.JsonObjectNode root = BasketModels.newNode(mutation ? "Mutation" : "QueryRoot");
        for (Field f : op.root.selections) {
            Object value;
            try {
                // When one root field fails, it is answered null with an error and the other root
                // fields still run. Under the GraphQL specification, a validation error such as an
                // unknown field stops the whole operation before execution, with no data.
                value = mutation ? mutate(f) : shape(rootField(f), f);
            } catch (IllegalArgumentException e) {
                errors.add(new ErrorEntry(e.getMessage()));
                value = null;
            }
            root.fields.put(f.key(), value);
        }
        return root;
    }

    // ----------------------------------------------------------------------------------------
    // Query root

    private Object rootField(Field f) {
        Map<String, Object> a = f.args;
        switch (f.name) {
            case "shop":
                return store.shop;
            case "node":
                return byId(a.get("id"));
            case "nodes": {
                List<Object> list = new ArrayList<>();
                for (Object id : (List<?>) a.get("ids")) {
                    list.add(byId(id));
                }
                return list;
            }
            case "product":
            case "productByHandle":
                return a.containsKey("id") ? byId(a.get("id")) : store.byHandle(store.products, a.get("handle"));
            case "collection":
            case "collectionByHandle":
                return a.containsKey("id") ? byId(a.get("id")) : store.byHandle(store.collections, a.get("handle"));
            case "blog":
            case "blogByHandle":
                return a.containsKey("id") ? byId(a.get("id")) : store.byHandle(store.blogs, a.get("handle"));
            case "page":
            case "pageByHandle":
                return a.containsKey("id") ? byId(a.get("id")) : store.byHandle(store.pages, a.get("handle"));
            case "articleByHandle":
                return store.byHandle(store.articles(), a.get("handle"));
            case "products":
                return new ArrayList<>(store.products);
            case "collections":
                return new ArrayList<>(store.collections);
            case "blogs":
                return new ArrayList<>(store.blogs);
            case "pages":
                return new ArrayList<>(store.pages);
            case "articles":
                return store.articles();
            case "customer":
                return store.customerByToken(a.get("customerAccessToken"));
            case "search":
                // Search here matches products only. The service's search also returns matching
                // pages and articles.
                return searchResults(a.get("query"));
            case "predictiveSearch":
                return predictiveSearch(a);
            default:
                throw new IllegalArgumentException("Field '" + f.name + "' doesn't exist on type 'QueryRoot'");
        }
    }

    private Map<String, Object> byId(Object id) {
        Map<String, Object> node = store.node(id == null ? null : id.toString());
        if (node == null && id != null && !id.toString().startsWith("gid://")) {
            throw new IllegalArgumentException("Invalid global id '" + id + "'");
        }
        return node;
    }

    private List<Map<String, Object>> searchResults(Object query) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : store.products) {
            if (StorefrontStore.matches(product, query)) {
                found.add(product);
            }
        }
        return found;
    }

    private Map<String, Object> predictiveSearch(Map<String, Object> a) {
        Object query = a.get("query");
        int limit = a.get("limit") instanceof Number ? ((Number) a.get("limit")).intValue() : 10;
        Map<String, Object> result = map("PredictiveSearchResult");
        List<Map<String, Object>> found = searchResults(query);
        result.put("products", new ArrayList<>(found.subList(0, Math.min(limit, found.size()))));
        List<Map<String, Object>> cols = new ArrayList<>();
        for (Map<String, Object> c : store.collections) {
            if (StorefrontStore.matches(c, query) && cols.size() < limit) {
                cols.add(c);
            }
        }
        result.put("collections", cols);
        List<Map<String, Object>> queries = new ArrayList<>();
        for (Map<String, Object> p : found) {
            if (queries.size() >= limit) {
                break;
            }
            Map<String, Object> suggestion = map("SearchQuerySuggestion");
            suggestion.put("text", String.valueOf(p.get("title")).toLowerCase(Locale.ROOT));
            suggestion.put("styledText", p.get("title"));
            queries.add(suggestion);
        }
        result.put("queries", queries);
        // Pages and articles always come back empty here. The service's predictive search also
        // suggests matching pages and articles.
        result.put("pages", Collections.emptyList());
        result.put("articles", Collections.emptyList());
        return result;
    }

    // ----------------------------------------------------------------------------------------
    // Walking a selection

    @SuppressWarnings("unchecked")
    private Object shape(Object value, Field f) {
        if (value == null) {
            return null;
        }
        if (f.selections.isEmpty()) {
            return scalar(value, f.name);
        }
        if (value instanceof List) {
            List<Map<String, Object>> items = (List<Map<String, Object>>) value;
            if (f.selects("edges") || f.selects("pageInfo") || f.selects("totalCount")
                    || f.selects("filters") || f.selects("productFilters")) {
                return object(connection(items, f), f.selections);
            }
            List<Object> out = new ArrayList<>();
            for (Object item : items) {
                out.add(shape(item, f));
            }
            return out;
        }
        if (value instanceof Map) {
            return object((Map<String, Object>) value, f.selections);
        }
        // A price stored as text, selected as MoneyV2 {amount, currencyCode}: in the currency of the
        // market of the country asked in, at its rate, as the service does.
        Map<String, Object> money = map("MoneyV2");
        Map<String, Object> market = store.market(country);
        money.put("amount", market == null ? value.toString() : new java.math.BigDecimal(value.toString())
                .multiply(new java.math.BigDecimal(market.get("rate").toString()))
                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        money.put("currencyCode", market == null ? store.currency() : market.get("currencyCode"));
        return object(money, f.selections);
    }

    private Object scalar(Object value, String name) {
        if (value instanceof Map || (value instanceof List && !((List<?>) value).isEmpty()
                && ((List<?>) value).get(0) instanceof Map)) {
            throw new IllegalArgumentException("Field '" + name + "' of an object type must have a selection of subfields");
        }
        if ("id".equals(name) && value instanceof String) {
            return new GraphId((String) value);
        }
        if (DATE_TIMES.contains(name) && value instanceof String) {
            return new org.joda.time.DateTime(value);
        }
        if (value instanceof Long && ((Long) value) == ((Long) value).intValue()) {
            return ((Long) value).intValue();
        }
        return value;
    }

    private BasketModels.JsonObjectNode object(Map<String, Object> source, List<Field> selections) {
        String type = (String) source.get("__typename");
        BasketModels.JsonObjectNode node = BasketModels.newNode(type);
        fill(node, source, type, selections);
        return node;
    }

    private void fill(BasketModels.JsonObjectNode node, Map<String, Object> source, String type, List<Field> selections) {
        for (Field s : selections) {
            if (s.onType != null) {
                if (s.onType.equals(type) || !CONCRETE.contains(s.onType)) {
                    fill(node, source, type, s.selections);
                }
                continue;
            }
            Object value = "__typename".equals(s.name) ? type : field(source, type, s);
            // Filter ids are plain strings, not global ids.
            boolean plainId = "id".equals(s.name) && type != null && type.startsWith("Filter");
            node.fields.put(s.key(), plainId ? value : shape(value, s));
        }
    }

    /** A list as a Relay connection, after the arguments' filter, sort and page. */
    private Map<String, Object> connection(List<Map<String, Object>> all, Field f) {
        Map<String, Object> a = f.args;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : all) {
            if ((!a.containsKey("query") || StorefrontStore.matches(item, a.get("query")))
                    && passes(item, a.get("filters")) && passes(item, a.get("productFilters"))) {
                items.add(item);
            }
        }
        store.sort(items, a.get("sortKey"));
        if (Boolean.TRUE.equals(a.get("reverse"))) {
            Collections.reverse(items);
        }
        // Only the after and first arguments are read. The last and before arguments are ignored,
        // and with no first the whole remaining list is returned. The Storefront API supports
        // paging backwards and rejects a connection requested without first or last.
        int start = StorefrontStore.afterCursor(a.get("after"));
        int end = items.size();
        if (a.get("first") instanceof Number) {
            end = Math.min(end, start + ((Number) a.get("first")).intValue());
        }
        String itemType = items.isEmpty() ? "" : String.valueOf(items.get(0).get("__typename"));
        Map<String, Object> conn = map(itemType + "Connection");
        List<Map<String, Object>> edges = new ArrayList<>();
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Map<String, Object> edge = map(itemType + "Edge");
            edge.put("cursor", StorefrontStore.cursor(i));
            edge.put("node", items.get(i));
            edges.add(edge);
            nodes.add(items.get(i));
        }
        conn.put("edges", edges);
        conn.put("nodes", nodes);
        Map<String, Object> pageInfo = map("PageInfo");
        pageInfo.put("hasNextPage", end < items.size());
        pageInfo.put("hasPreviousPage", start > 0);
        pageInfo.put("startCursor", start < end ? StorefrontStore.cursor(start) : null);
        pageInfo.put("endCursor", start < end ? StorefrontStore.cursor(end - 1) : null);
        conn.put("pageInfo", pageInfo);
        conn.put("totalCount", items.size());
        conn.put("filters", filtersOf(items));
        conn.put("productFilters", filtersOf(items));
        return conn;
    }

    /** Whether a product passes the ProductFilter inputs (available, price, vendor, type, tag, option). */
    @SuppressWarnings("unchecked")
    private boolean passes(Map<String, Object> item, Object filters) {
        if (!(filters instanceof List)) {
            return true;
        }
        for (Object o : (List<Object>) filters) {
            Map<String, Object> filter = (Map<String, Object>) o;
            for (Map.Entry<String, Object> e : filter.entrySet()) {
                Object v = e.getValue();
                switch (e.getKey()) {
                    case "available":
                        if (!v.equals(available(item))) {
                            return false;
                        }
                        break;
                    case "price": {
                        Map<String, Object> range = (Map<String, Object>) v;
                        double price = StorefrontStore.minPrice(item);
                        if (range.get("min") != null && price < ((Number) range.get("min")).doubleValue()
                                || range.get("max") != null && price > ((Number) range.get("max")).doubleValue()) {
                            return false;
                        }
                        break;
                    }
                    case "productVendor":
                        if (!v.equals(item.get("vendor"))) {
                            return false;
                        }
                        break;
                    case "productType":
                        if (!v.equals(item.get("productType"))) {
                            return false;
                        }
                        break;
                    case "tag":
                        if (!(item.get("tags") instanceof List) || !((List<?>) item.get("tags")).contains(v)) {
                            return false;
                        }
                        break;
                    case "variantOption": {
                        Map<String, Object> option = (Map<String, Object>) v;
                        if (!hasOption(item, option.get("name"), option.get("value"))) {
                            return false;
                        }
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("Unknown filter " + e.getKey());
                }
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean hasOption(Map<String, Object> product, Object name, Object value) {
        for (Map<String, Object> variant : (List<Map<String, Object>>) product.get("variants")) {
            for (Map<String, Object> option : (List<Map<String, Object>>) variant.getOrDefault("selectedOptions", Collections.emptyList())) {
                if (String.valueOf(name).equalsIgnoreCase(String.valueOf(option.get("name")))
                        && String.valueOf(value).equalsIgnoreCase(String.valueOf(option.get("value")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The filters Shopify offers on a product list: availability, vendor and product type. */
    private List<Map<String, Object>> filtersOf(List<Map<String, Object>> items) {
        List<Map<String, Object>> filters = new ArrayList<>();
        if (items.isEmpty() || !"Product".equals(items.get(0).get("__typename"))) {
            return filters;
        }
        Map<String, Integer> availability = new LinkedHashMap<>();
        Map<String, Integer> vendors = new LinkedHashMap<>();
        Map<String, Integer> types = new LinkedHashMap<>();
        for (Map<String, Object> p : items) {
            availability.merge(String.valueOf(available(p)), 1, Integer::sum);
            vendors.merge(String.valueOf(p.get("vendor")), 1, Integer::sum);
            types.merge(String.valueOf(p.get("productType")), 1, Integer::sum);
        }
        filters.add(filter("filter.v.availability", "Availability", "available", availability));
        filters.add(filter("filter.p.vendor", "Brand", "productVendor", vendors));
        filters.add(filter("filter.p.product_type", "Product type", "productType", types));
        // Shopify's price filter: one value whose input spans the list's prices.
        double max = 0;
        for (Map<String, Object> p : items) {
            max = Math.max(max, StorefrontStore.minPrice(p));
        }
        Map<String, Object> price = map("Filter");
        price.put("id", "filter.v.price");
        price.put("label", "Price");
        price.put("type", "PRICE_RANGE");
        Map<String, Object> range = map("FilterValue");
        range.put("id", "filter.v.price");
        range.put("label", "Price");
        range.put("count", 0);
        range.put("input", "{\"price\":{\"min\":0,\"max\":" + Math.ceil(max) + "}}");
        price.put("values", java.util.Collections.singletonList(range));
        filters.add(price);
        return filters;
    }

    private Map<String, Object> filter(String id, String label, String inputKey, Map<String, Integer> counts) {
        Map<String, Object> filter = map("Filter");
        filter.put("id", id);
        filter.put("label", label);
        filter.put("type", "LIST");
        List<Map<String, Object>> values = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> value = map("FilterValue");
            boolean flag = "available".equals(inputKey);
            String label2 = flag ? ("true".equals(e.getKey()) ? "In stock" : "Out of stock") : e.getKey();
            value.put("id", id + "." + e.getKey());
            value.put("label", label2);
            value.put("count", e.getValue());
            value.put("input", "{\"" + inputKey + "\":" + (flag ? e.getKey() : org.json.JSONObject.quote(e.getKey())) + "}");
            values.add(value);
        }
        filter.put("values", values);
        return filter;
    }

    // ----------------------------------------------------------------------------------------
    // Fields computed from the stored objects

    @SuppressWarnings("unchecked")
    private Object field(Map<String, Object> o, String type, Field f) {
        String name = f.name;
        switch (type + "." + name) {
            case "Product.featuredImage": {
                List<?> images = (List<?>) o.get("images");
                return images == null || images.isEmpty() ? null : images.get(0);
            }
            case "Product.availableForSale":
                return available(o);
            case "Product.totalInventory": {
                long total = 0;
                for (Map<String, Object> v : (List<Map<String, Object>>) o.get("variants")) {
                    total += StorefrontStore.number(v.get("quantityAvailable"));
                }
                return total;
            }
            case "Product.priceRange":
            case "Product.priceRangeV2":
            case "Product.compareAtPriceRange": {
                String key = name.startsWith("compare") ? "compareAtPrice" : "price";
                double min = Double.MAX_VALUE;
                double max = 0;
                for (Map<String, Object> v : (List<Map<String, Object>>) o.get("variants")) {
                    if (v.get(key) != null) {
                        double p = Double.parseDouble(v.get(key).toString());
                        min = Math.min(min, p);
                        max = Math.max(max, p);
                    }
                }
                Map<String, Object> range = map("ProductPriceRange");
                range.put("minVariantPrice", money(min == Double.MAX_VALUE ? 0 : min));
                range.put("maxVariantPrice", money(max));
                return range;
            }
            case "Product.collections":
                return store.collectionsOf(o);
            case "Product.onlineStoreUrl":
                return "https://" + store.shop.get("domain") + "/products/" + o.get("handle");
            case "Product.media": {
                // Every image is a MediaImage, followed by the product's other media (videos, models).
                List<Map<String, Object>> media = new ArrayList<>();
                for (Map<String, Object> image : (List<Map<String, Object>>) o.get("images")) {
                    Map<String, Object> item = map("MediaImage");
                    item.put("image", image);
                    media.add(item);
                }
                media.addAll(store.list(o, "media", "Video"));
                return media;
            }
            case "Product.options":
                return o.containsKey("options") ? o.get("options") : Collections.emptyList();
            case "ProductVariant.product":
                return store.productOfVariant((String) o.get("id"));
            case "ProductVariant.priceV2":
                return o.get("price");
            case "ProductVariant.compareAtPriceV2":
                return o.get("compareAtPrice");
            case "ProductVariant.availableForSale":
                return StorefrontStore.number(o.get("quantityAvailable")) > 0;
            case "ProductVariant.currentlyNotInStock":
                return StorefrontStore.number(o.get("quantityAvailable")) <= 0;
            case "ProductVariant.image": {
                Map<String, Object> product = store.productOfVariant((String) o.get("id"));
                List<?> images = product == null ? null : (List<?>) product.get("images");
                return images == null || images.isEmpty() ? null : images.get(0);
            }
            case "Image.src":
            case "Image.url":
            case "Image.originalSrc":
            case "Image.transformedSrc":
                return o.get("src");
            case "Collection.products":
                return store.productsOf(o);
            case "Blog.articles":
                return store.list(o, "articles", "Article");
            case "Blog.articleByHandle":
                return store.byHandle(store.list(o, "articles", "Article"), f.args.get("handle"));
            case "Article.blog":
                return store.node((String) o.get("blogId"));
            case "Article.authorV2":
            case "Article.author": {
                Map<String, Object> author = map("ArticleAuthor");
                author.put("name", o.get("authorName"));
                return author;
            }
            case "Article.content":
                return String.valueOf(o.get("contentHtml")).replaceAll("<[^>]*>", "");
            case "Page.body":
                return o.get("bodyHtml");
            case "MailingAddress.name":
                return join(" ", o.get("firstName"), o.get("lastName"));
            case "MailingAddress.formattedArea":
                return join(", ", o.get("city"), o.get("province"), o.get("country"));
            case "MailingAddress.formatted":
                return Arrays.asList(String.valueOf(o.get("address1")), join(", ", o.get("city"), o.get("zip")),
                        String.valueOf(o.get("country")));
            case "MailingAddress.countryCodeV2":
            case "MailingAddress.countryCode":
                return o.get("countryCodeV2");
            case "Customer.addresses":
                return store.list(o, "addresses", "MailingAddress");
            case "Customer.defaultAddress":
                return store.node((String) o.get("defaultAddressId"));
            case "Customer.orders": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> order : store.orders) {
                    if (o.get("id").equals(order.get("customerId"))) {
                        mine.add(order);
                    }
                }
                return mine;
            }
            case "Customer.displayName":
                return join(" ", o.get("firstName"), o.get("lastName"));
            case "Order.totalPriceV2":
                return o.get("totalPrice");
            case "Order.subtotalPriceV2":
                return o.get("subtotalPrice");
            case "Order.totalShippingPriceV2":
                return o.get("totalShippingPrice");
            case "Order.totalTaxV2":
                return o.get("totalTax");
            case "OrderLineItem.originalTotalPrice":
                return o.get("originalTotalPrice");
            default:
                break;
        }
        if ("Checkout".equals(type) || "CheckoutLineItem".equals(type)) {
            return CheckoutRules.field(store, o, type, name);
        }
        if (!o.containsKey(name) && !OPTIONAL.contains(name)) {
            throw new IllegalArgumentException("Field '" + name + "' doesn't exist on type '" + type + "'");
        }
        return o.get(name);
    }

    /** Fields of the DateTime scalar, answered as DateTime as the SDK does. */
    private static final Set<String> DATE_TIMES = new HashSet<>(Arrays.asList(
            "createdAt", "updatedAt", "expiresAt", "processedAt", "publishedAt", "completedAt", "canceledAt"));

    /** Fields the Storefront schema has that a stored object may leave out (answered null). */
    private static final Set<String> OPTIONAL = new HashSet<>(Arrays.asList(
            "altText", "compareAtPrice", "phone", "company", "address2", "province", "provinceCode",
            "zip", "description", "descriptionHtml", "seo", "width", "height", "sku", "barcode",
            "weight", "weightUnit", "tags", "image", "summary", "excerpt", "excerptHtml", "publishedAt",
            "updatedAt", "createdAt", "onlineStoreUrl", "vendor", "productType", "selectedOptions",
            "quantityAvailable", "note", "email", "acceptsMarketing", "statusUrl", "cancelReason",
            "canceledAt", "metafield", "metafields", "handle", "title", "lastName", "firstName",
            "requiresShipping", "unitPrice", "trackingParameters", "variant"));

    private static boolean available(Map<String, Object> product) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> variants = (List<Map<String, Object>>) product.get("variants");
        for (Map<String, Object> v : variants) {
            if (StorefrontStore.number(v.get("quantityAvailable")) > 0) {
                return true;
            }
        }
        return false;
    }

    private static String join(String separator, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            if (p != null && !p.toString().isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(p);
            }
        }
        return sb.toString();
    }

    private String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static Map<String, Object> map(String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__typename", type);
        return m;
    }

    // ----------------------------------------------------------------------------------------
    // Mutations

    private Object mutate(Field f) {
        Map<String, Object> payload = Mutations.run(store, f.name, f.args);
        if (payload == null) {
            throw new IllegalArgumentException("Field '" + f.name + "' doesn't exist on type 'Mutation'");
        }
        return object(payload, f.selections);
    }

    static String now() {
        return Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
    }
}
