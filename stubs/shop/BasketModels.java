/*
 * Builds GraphQL query and mutation text by appending to one shared StringBuilder, and models each
 * response as a plain map of field values made by newNode from a type name, where the Storefront
 * SDK parses the server's JSON reply into generated classes. createPayload and createQuery write
 * the opening, hand the same builder to the caller's definition through a writer, then append the
 * closing brace, so every writer has to append in place and in call order. Several response
 * classes here stand for many schema types at once, and some getters differ in name or return type
 * from the SDK's.
 */
package shop;

import graphql.GraphId;
import graphql.GraphqlEscaper;
import storetypes.FragmentSpec;
import storetypes.IdListConverter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Storefront SDK's generated schema (Storefront): the writers that build a query
 * or mutation text, the input types the app fills, the enums, and the response objects that come
 * back. A response object keeps its selected fields in {@link JsonObjectNode#fields}, by name;
 * the typed getters read them.
 */
public final class BasketModels {

    private BasketModels() {}

    // ----------------------------------------------------------------------------------------
    // Operations

    /** "mutation" + each directive + " {" + the definition's text + "}". */
    public static CustomerPayload createPayload(List<FragmentSpec> directives, GraphQLMutation definition) {
        StringBuilder sb = new StringBuilder("mutation");
        for (FragmentSpec d : directives) {
            sb.append(' ').append(d);
        }
        sb.append(" {");
        CustomerPayload payload = new CustomerPayload(sb);
        definition.write(payload);
        sb.append('}');
        return payload;
    }

    /** "query" + each directive + " {" + the definition's text + "}". */
    public static QueryBuilder createQuery(List<FragmentSpec> directives, QueryFragment definition) {
        StringBuilder sb = new StringBuilder("query");
        for (FragmentSpec d : directives) {
            sb.append(' ').append(d);
        }
        sb.append(" {");
        QueryBuilder query = new QueryBuilder(sb);
        definition.write(query);
        sb.append('}');
        return query;
    }

    /** Writes the fields of a mutation. */
    public interface GraphQLMutation {
        void write(CustomerPayload mutation);
    }

    /** Writes the root fields of a query. */
    public interface QueryFragment {
        void write(QueryBuilder query);
    }

    /** Writes the selection of a node (interface Node: __typename, then inline fragments). */
    public interface BlogFragment {
        void writeBlogFragment(ObjectWriter node);
    }

    /** Writes the selection of a Page. */
    public interface PageFragment {
        void write(SelectionWriter page);
    }

    /** Writes the selection of a Product. */
    public interface ProductFragment {
        void write(SelectionWriter product);
    }

    /** Writes the arguments of a connection field, e.g. Collection.products(first:..,after:..). */
    public interface ArgumentsFragment {
        void writeArguments(GraphqlEscaper.JsonObjectWriter arguments);
    }

    /** Writes the selection of a product connection (edges, pageInfo, filters). */
    public interface ConnectionFragment {
        void write(QueryBodyWriter connection);
    }

    /** The mutation writer (MutationQuery). */
    public static final class CustomerPayload extends GraphqlEscaper<CustomerPayload> {
        public CustomerPayload(StringBuilder builder) {
            super(builder);
        }
    }

    /** The query-root writer (QueryRootQuery). */
    public static final class QueryBuilder extends GraphqlEscaper<QueryBuilder> {
        public QueryBuilder(StringBuilder builder) {
            super(builder);
        }

        /** node(id:"..."){__typename,...}. */
        public QueryBuilder addId(GraphId id, BlogFragment definition) {
            field("node");
            builder.append("(id:");
            appendEscaped(builder, id.id);
            builder.append("){");
            definition.writeBlogFragment(new ObjectWriter(builder));
            builder.append('}');
            return this;
        }

        /** page(handle:"..."){...}. */
        public QueryBuilder addField(String handle, PageFragment definition) {
            field("page");
            builder.append("(handle:");
            appendEscaped(builder, handle);
            builder.append("){");
            definition.write(new SelectionWriter(builder));
            builder.append('}');
            return this;
        }

        /** product(handle:"..."){...}. */
        public QueryBuilder addHandle(String handle, ProductFragment definition) {
            field("product");
            builder.append("(handle:");
            appendEscaped(builder, handle);
            builder.append("){");
            definition.write(new SelectionWriter(builder));
            builder.append('}');
            return this;
        }

        /** nodes(ids:["...",...]){__typename,...}. */
        public QueryBuilder addIds(List<GraphId> ids, BlogFragment definition) {
            field("nodes");
            builder.append("(ids:[");
            String separator = "";
            for (GraphId id : ids) {
                builder.append(separator);
                appendEscaped(builder, id.id);
                separator = ",";
            }
            builder.append("]){");
            definition.writeBlogFragment(new ObjectWriter(builder));
            builder.append('}');
            return this;
        }
    }

    /** A Node selection (NodeQuery): starts with __typename; inline fragments pick the type. */
    public static final class ObjectWriter extends GraphqlEscaper<ObjectWriter> {
        public ObjectWriter(StringBuilder builder) {
            super(builder);
            field("__typename");
        }
    }

    /** An object selection (Collection, Checkout, MailingAddress ...); open() selects its id. */
    public static final class SelectionWriter extends GraphqlEscaper<SelectionWriter> {
        public SelectionWriter(StringBuilder builder) {
            super(builder);
        }

        public SelectionWriter open() {
            field("id");
            return this;
        }

        /** products(<arguments>){<connection>} of a Collection. */
        public SelectionWriter writeFragment(ArgumentsFragment arguments, ConnectionFragment connection) {
            field("products");
            GraphqlEscaper.JsonObjectWriter args = new JsonObjectWriter(builder);
            arguments.writeArguments(args);
            if (!args.empty) {
                builder.append(')');
            }
            builder.append('{');
            connection.write(new QueryBodyWriter(builder));
            builder.append('}');
            return this;
        }
    }

    /** A Blog selection. */
    public static final class BlogQuery extends GraphqlEscaper<BlogQuery> {
        public BlogQuery(StringBuilder builder) {
            super(builder);
        }

        /** The arguments of Blog.articles. */
        public class ArticlesArguments extends JsonObjectWriter {
            public ArticlesArguments(StringBuilder query) {
                super(query);
            }
        }
    }

    /** An Article selection; starts with the article's id, as every Node selection does. */
    public static final class ArticleQuery extends GraphqlEscaper<ArticleQuery> {
        public ArticleQuery(StringBuilder builder) {
            super(builder);
            field("id");
        }
    }

    /** An Image selection. */
    public static final class ImageQuery extends GraphqlEscaper<ImageQuery> {
        public ImageQuery(StringBuilder builder) {
            super(builder);
        }

        /** Selects the image's URL. */
        public ImageQuery addSource() {
            field("src");
            return this;
        }
    }

    /** A connection selection (ProductConnection ...). */
    public static final class QueryBodyWriter extends GraphqlEscaper<QueryBodyWriter> {
        public QueryBodyWriter(StringBuilder builder) {
            super(builder);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Inputs

    /** CheckoutLineItemInput: {quantity:N,variantId:"gid"}. */
    public static final class LineItemInput {
        public final int quantity;
        public final GraphId variantId;

        public LineItemInput(int quantity, GraphId variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{quantity:").append(quantity).append(",variantId:");
            GraphqlEscaper.appendEscaped(sb, variantId.id);
            sb.append('}');
        }
    }

    /** CustomerAccessTokenCreateInput: {email:"..",password:".."}. */
    public static final class EmailInput {
        public final String email;
        public final String password;

        public EmailInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{email:");
            GraphqlEscaper.appendEscaped(sb, email);
            sb.append(",password:");
            GraphqlEscaper.appendEscaped(sb, password);
            sb.append('}');
        }
    }

    /** MailingAddressInput: only the fields that were set are written. */
    public static final class ShippingInput {
        private final Map<String, String> values = new LinkedHashMap<>();

        public ShippingInput setAddress1(String v) { values.put("address1", v); return this; }
        public ShippingInput setAddress2(String v) { values.put("address2", v); return this; }
        public ShippingInput setCity(String v) { values.put("city", v); return this; }
        public ShippingInput setCompany(String v) { values.put("company", v); return this; }
        public ShippingInput setCountry(String v) { values.put("country", v); return this; }
        public ShippingInput setFirstName(String v) { values.put("firstName", v); return this; }
        public ShippingInput setLastName(String v) { values.put("lastName", v); return this; }
        public ShippingInput setPhone(String v) { values.put("phone", v); return this; }
        public ShippingInput setProvince(String v) { values.put("province", v); return this; }
        public ShippingInput setZip(String v) { values.put("zip", v); return this; }

        /**
         * Fields come out in the order their setters were first called, and a setter called twice
         * keeps its first place but takes the last value; the SDK's MailingAddressInput writes its
         * fields in one fixed order whatever the call order.
         */
        public void appendTo(StringBuilder sb) {
            sb.append('{');
            String separator = "";
            for (Map.Entry<String, String> e : values.entrySet()) {
                sb.append(separator).append(e.getKey()).append(':');
                if (e.getValue() == null) {
                    sb.append("null");
                } else {
                    GraphqlEscaper.appendEscaped(sb, e.getValue());
                }
                separator = ",";
            }
            sb.append('}');
        }
    }

    /** AttributeInput: {key:"..",value:".."}. */
    public static final class AttributeInput {
        public final String key;
        public final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{key:");
            GraphqlEscaper.appendEscaped(sb, key);
            sb.append(",value:");
            GraphqlEscaper.appendEscaped(sb, value);
            sb.append('}');
        }
    }

    /** CheckoutAttributesUpdateV2Input: note, customAttributes, allowPartialAddresses. */
    public static final class AttributesInput {
        public IdListConverter<String> note = IdListConverter.undefined();
        public IdListConverter<List<AttributeInput>> customAttributes = IdListConverter.undefined();
        public IdListConverter<Boolean> allowPartialAddresses = IdListConverter.undefined();
    }

    /**
     * The payment that completes a checkout (TokenizedPaymentInputV3): amount and currency, an
     * idempotency key, the billing address, and the payment processor's token and type. Without
     * paymentData the checkout must be free (checkoutCompleteFree).
     */
    public static final class CompletionInput {
        public String amount;
        public String currencyCode;
        public String idempotencyKey;
        public ShippingInput billingAddress;
        public String paymentData;
        public String type;
    }

    /** Options of a query the caller may narrow (page size and cursor). */
    public static final class QueryOptions {
        public Integer first;
        public String after;
    }

    /** CountryCode. */
    public static final class GraphCode {
        public final String code;

        private GraphCode(String code) {
            this.code = code;
        }

        /**
         * Any text is kept as the code without a check; the SDK's CountryCode is an enum, and its
         * fromGraphQl gives UNKNOWN_VALUE for a code it does not know.
         */
        public static GraphCode fromGraphQl(String code) {
            return new GraphCode(code);
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** CheckoutBuyerIdentityInput: {countryCode:XX}. */
    public static final class GraphCodeInput {
        public final GraphCode countryCode;

        public GraphCodeInput(GraphCode countryCode) {
            this.countryCode = countryCode;
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{countryCode:").append(countryCode).append('}');
        }
    }

    /** CheckoutCreateInput: {buyerIdentity:{..},lineItems:[..]}, each written when defined. */
    public static final class CheckoutInput {
        public IdListConverter<GraphCodeInput> codeInput = IdListConverter.undefined();
        public IdListConverter<List<LineItemInput>> lineItems = IdListConverter.undefined();

        public void appendTo(StringBuilder sb) {
            sb.append('{');
            String separator = "";
            if (codeInput.defined) {
                sb.append("buyerIdentity:");
                if (codeInput.value == null) {
                    sb.append("null");
                } else {
                    codeInput.value.appendTo(sb);
                }
                separator = ",";
            }
            if (lineItems.defined) {
                sb.append(separator).append("lineItems:");
                if (lineItems.value == null) {
                    sb.append("null");
                } else {
                    sb.append('[');
                    String itemSeparator = "";
                    for (LineItemInput item : lineItems.value) {
                        sb.append(itemSeparator);
                        item.appendTo(sb);
                        itemSeparator = ",";
                    }
                    sb.append(']');
                }
            }
            sb.append('}');
        }
    }

    // ----------------------------------------------------------------------------------------
    // Enums

    public enum ProductSortType { TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE }

    public enum SearchSortType { PRICE, RELEVANCE }

    public enum PredictiveSearchType { ARTICLE, COLLECTION, PAGE, PRODUCT, QUERY }

    public enum SearchableField { AUTHOR, BODY, PRODUCT_TYPE, TAG, TITLE, VARIANTS_BARCODE, VARIANTS_SKU, VARIANTS_TITLE, VENDOR }

    public enum ArticleSortKey { TITLE, BLOG_TITLE, AUTHOR, UPDATED_AT, PUBLISHED_AT, ID, RELEVANCE }

    public enum CollectionSortType {
        TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE;

        /** The constant of that name, or null for an unknown one. */
        public static CollectionSortType fromGraphQl(String name) {
            // This enum has no UNKNOWN_VALUE constant, unlike the SDK's generated enums, whose
            // fromGraphQl gives UNKNOWN_VALUE for a name they do not know and null only for null.
            for (CollectionSortType t : values()) {
                if (t.name().equals(name)) {
                    return t;
                }
            }
            return null;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Responses

    /** The response object of the given GraphQL type. */
    static JsonObjectNode newNode(String type) {
        JsonObjectNode node;
        switch (type == null ? "" : type) {
            case "Mutation": node = new CustomerAccessTokenResult(); break;
            case "Product": node = new ProductNode(); break;
            case "Collection": node = new CollectionNode(); break;
            case "Checkout": node = new BasketInfo(); break;
            case "Customer": node = new ShopifyFieldError(); break;
            case "MailingAddress": node = new AddressInput(); break;
            case "CheckoutUserError": node = new UserError(); break;
            case "AppliedGiftCard": node = new AppliedGiftCard(); break;
            case "Page": node = new FieldNode(); break;
            case "Article": node = new ArticleNode(); break;
            case "CustomerAccessToken": node = new CustomerAccessToken(); break;
            case "PageInfo": node = new PageInfoNode(); break;
            case "AvailableShippingRates": node = new ShippingRates(); break;
            case "Blog": node = new BlogNode(); break;
            case "Image": node = new ImageNode(); break;
            case "ProductVariant": node = new VariantNode(); break;
            case "ArticleAuthor": node = new AuthorNode(); break;
            case "Order": node = new OrderLine(); break;
            case "PredictiveSearchResult": node = new PredictiveSearchResult(); break;
            case "OrderLineItem": node = new LineItemEntry(); break;
            case "OrderEdge": node = new OrderEntry(); break;
            case "CheckoutLineItemConnection": node = new BasketLineConnection(); break;
            case "CheckoutLineItemEdge": node = new BasketLineHolder(); break;
            case "CheckoutLineItem": node = new BasketLine(); break;
            case "MoneyV2": node = new MoneyNode(); break;
            default:
                // Each type without its own case is sorted by its name's ending: every ...Payload
                // becomes a CheckoutData, every ...Connection a ConnectionNode and every ...Edge
                // an EdgeNode. The SDK has a class for each payload and connection type instead. A
                // null or unmatched type gives a plain JsonObjectNode, and a null type still
                // leaves typename null.
                node = type != null && type.endsWith("Payload") ? new CheckoutData()
                        : type != null && type.endsWith("Connection") ? new ConnectionNode()
                        : type != null && type.endsWith("Edge") ? new EdgeNode() : new JsonObjectNode();
        }
        node.typename = type;
        return node;
    }

    /** A response object (and the query root): its selected fields by name. */
    public static class JsonObjectNode implements java.io.Serializable {
        public final Map<String, Object> fields = new LinkedHashMap<>();
        public String typename;

        /** The value of a selected field (response objects, lists, GraphId, String, Boolean, numbers). */
        public Object get(String field) {
            if (!fields.containsKey(field)) {
                throw new IllegalArgumentException("Field '" + field + "' was not selected");
            }
            return fields.get(field);
        }

        /** The key a field is held under. */
        public String fieldKey(String field) {
            return field;
        }

        public GraphId getId() {
            return (GraphId) get("id");
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getHandle() {
            return (String) get("handle");
        }

        // Query root fields.
        public CollectionNode getCollection() {
            return (CollectionNode) get("collection");
        }

        public JsonObjectNode query() {
            return (JsonObjectNode) get("node");
        }

        @SuppressWarnings("unchecked")
        public List<JsonObjectNode> getNodes() {
            return (List<JsonObjectNode>) get("nodes");
        }

        public ShopifyFieldError getCustomer() {
            return (ShopifyFieldError) get("customer");
        }

        public ConnectionNode getSearch() {
            return (ConnectionNode) get("search");
        }

        /** A priced object's price (priceV2: ShippingRate, ProductVariant). */
        public MoneyNode getPrice() {
            return (MoneyNode) get("priceV2");
        }

        @Override
        public String toString() {
            return (typename == null ? "" : typename) + fields;
        }
    }

    /** The mutation root: each mutation's payload. */
    public static final class CustomerAccessTokenResult extends JsonObjectNode {
        /** The payload of the one mutation this response answers. */
        public CheckoutData payload() {
            // Gives the value of the first selected field, or null when nothing was selected; the
            // SDK's Mutation has a separate getter for each mutation field, such as
            // getCheckoutCreate.
            for (Object value : fields.values()) {
                return (CheckoutData) value;
            }
            return null;
        }
    }

    /** A mutation's payload: the changed object and the user errors. */
    public static final class CheckoutData extends JsonObjectNode {
        public BasketInfo getCheckout() {
            return (BasketInfo) get("checkout");
        }

        /** The new customer access token's text, when the payload selected one. */
        public String getAccessToken() {
            Object token = fields.get("customerAccessToken");
            return token == null ? null : ((CustomerAccessToken) token).getAccessToken();
        }

        /** The user errors selected (checkoutUserErrors, customerUserErrors or userErrors). */
        @SuppressWarnings("unchecked")
        public List<UserError> userErrors() {
            // The three keys are checked in this order and the first one present wins, and an
            // empty list is returned when none was selected; in the SDK each payload class has its
            // own getter for its error list.
            for (String key : new String[] {"checkoutUserErrors", "customerUserErrors", "userErrors"}) {
                if (fields.containsKey(key)) {
                    return (List<UserError>) fields.get(key);
                }
            }
            return Collections.emptyList();
        }
    }

    /** Product. */
    public static final class ProductNode extends JsonObjectNode {
        public ConnectionNode getVariants() {
            return (ConnectionNode) get("variants");
        }
    }

    /** Collection. */
    public static final class CollectionNode extends JsonObjectNode {
        public ConnectionNode getProducts() {
            return (ConnectionNode) get("products");
        }
    }

    /** Checkout. */
    public static final class BasketInfo extends JsonObjectNode {
        public MoneyNode getTotalPrice() {
            return (MoneyNode) get("totalPriceV2");
        }

        public MoneyNode getTotalTax() {
            return (MoneyNode) get("totalTaxV2");
        }

        public MoneyNode getSubtotalPrice() {
            return (MoneyNode) get("subtotalPriceV2");
        }

        public String getCurrencyCode() {
            return (String) get("currencyCode");
        }

        public BasketLineConnection getLineItems() {
            return (BasketLineConnection) get("lineItems");
        }

        public AddressInput getShippingAddress() {
            return shippingAddress();
        }

        public String checkoutUrl() {
            return (String) get("webUrl");
        }

        public Boolean getRequiresShipping() {
            return (Boolean) get("requiresShipping");
        }

        /** The amount still to pay (paymentDueV2). */
        public JsonObjectNode getAmount() {
            return (JsonObjectNode) get("paymentDueV2");
        }

        public void setAmount(JsonObjectNode amount) {
            fields.put("paymentDueV2", amount);
        }

        public String getCurrency() {
            return (String) get("currencyCode");
        }

        public void setCurrency(String currency) {
            fields.put("currencyCode", currency);
        }

        public ShippingRates shippingRates() {
            return (ShippingRates) get("availableShippingRates");
        }

        @SuppressWarnings("unchecked")
        public List<AppliedGiftCard> getAppliedGiftCards() {
            return (List<AppliedGiftCard>) get("appliedGiftCards");
        }

        public AddressInput shippingAddress() {
            return (AddressInput) fields.get("shippingAddress");
        }

        public AddressInput billingAddress() {
            return (AddressInput) fields.get("billingAddress");
        }

        public void setShippingAddress(AddressInput address) {
            fields.put("shippingAddress", address);
        }

        public void setBillingAddress(AddressInput address) {
            fields.put("billingAddress", address);
        }

        /** The lines' prices before discounts (lineItemsSubtotalPrice). */
        public MoneyNode getLineItemsSubtotalPrice() {
            return (MoneyNode) get("lineItemsSubtotalPrice");
        }

        /** The shipping rate chosen (ShippingRate), or null before one is. */
        public JsonObjectNode getShippingLine() {
            return (JsonObjectNode) get("shippingLine");
        }

        public Boolean getTaxesIncluded() {
            return (Boolean) get("taxesIncluded");
        }

        /** The amount still to pay once gift cards are used (paymentDueV2). */
        public MoneyNode getPaymentDue() {
            return (MoneyNode) get("paymentDueV2");
        }
    }

    /** PredictiveSearchResult: the products, collections and query suggestions found. */
    public static final class PredictiveSearchResult extends JsonObjectNode {
        @SuppressWarnings("unchecked")
        public List<ProductNode> getProducts() {
            return (List<ProductNode>) get("products");
        }

        @SuppressWarnings("unchecked")
        public List<CollectionNode> getCollections() {
            return (List<CollectionNode>) get("collections");
        }

        @SuppressWarnings("unchecked")
        public List<JsonObjectNode> getQueries() {
            return (List<JsonObjectNode>) get("queries");
        }
    }

    /** Order. */
    public static final class OrderLine extends JsonObjectNode {
        public MoneyNode getTotalPrice() {
            return (MoneyNode) get("totalPriceV2");
        }

        public MoneyNode getTotalTax() {
            return (MoneyNode) get("totalTaxV2");
        }

        public MoneyNode getTotalShipping() {
            return (MoneyNode) get("totalShippingPriceV2");
        }

        public String getName() {
            return (String) get("name");
        }

        public ConnectionNode getLineItems() {
            return (ConnectionNode) get("lineItems");
        }

        /** The currency the order was paid in (CurrencyCode). */
        public String getCurrencyCode() {
            return (String) get("currencyCode");
        }
    }

    /** OrderEdge: an edge of a customer's orders. */
    public static final class OrderEntry extends EdgeNode {
        @Override
        public OrderLine getNode() {
            return (OrderLine) get("node");
        }
    }

    /** OrderLineItem. */
    public static final class LineItemEntry extends JsonObjectNode {
        public Integer getQuantity() {
            return (Integer) get("quantity");
        }

        public VariantNode getVariant() {
            return (VariantNode) get("variant");
        }

        /** The line's price before discounts (originalTotalPrice). */
        public MoneyNode getPrice() {
            return (MoneyNode) get("originalTotalPrice");
        }
    }

    /** AvailableShippingRates: ready once the address is known, then the rates offered. */
    public static final class ShippingRates extends JsonObjectNode {
        public Boolean ready() {
            return (Boolean) get("ready");
        }

        @SuppressWarnings("unchecked")
        public List<JsonObjectNode> rates() {
            return (List<JsonObjectNode>) get("shippingRates");
        }
    }

    /** MailingAddress. */
    public static final class AddressInput extends JsonObjectNode {
        public String getAddress1() { return (String) get("address1"); }
        public String getAddress2() { return (String) get("address2"); }
        public String getCity() { return (String) get("city"); }
        public String getCompany() { return (String) get("company"); }
        public String getCountry() { return (String) get("country"); }
        public String getFirstName() { return (String) get("firstName"); }
        public String getLastName() { return (String) get("lastName"); }
        public String getPhone() { return (String) get("phone"); }
        public String getProvince() { return (String) get("province"); }
        public String getZip() { return (String) get("zip"); }
        /** The two-letter country code (MailingAddress.countryCodeV2). */
        public String getCountryCode() { return (String) get("countryCodeV2"); }
    }

    /** Customer. */
    public static final class ShopifyFieldError extends JsonObjectNode {
        public String getEmail() { return (String) get("email"); }
        public String getFirstName() { return (String) get("firstName"); }
        public String getLastName() { return (String) get("lastName"); }
        public String getPhone() { return (String) get("phone"); }

        public AddressInput getDefaultAddress() {
            return (AddressInput) get("defaultAddress");
        }

        /** The nodes of the selected orders connection. */
        public List<JsonObjectNode> getOrders() {
            // Flattens the orders connection into the nodes of its edges, in edge order; the SDK's
            // Customer.getOrders returns the OrderConnection itself, so its cursors and pageInfo
            // are lost here.
            List<JsonObjectNode> orders = new java.util.ArrayList<>();
            for (EdgeNode edge : ((ConnectionNode) get("orders")).getEdges()) {
                orders.add(edge.getNode());
            }
            return orders;
        }
    }

    /** CheckoutUserError / CustomerUserError / UserError. */
    public static final class UserError extends JsonObjectNode {
        public String getMessage() {
            return (String) get("message");
        }

        public String getCode() {
            return (String) get("code");
        }

        @SuppressWarnings("unchecked")
        public List<String> getField() {
            Object field = get("field");
            // A null field gives an empty list here; the SDK's generated getter returns the
            // selected value as it is, null included.
            return field == null ? Collections.emptyList() : (List<String>) field;
        }
    }

    /** AppliedGiftCard. */
    public static final class AppliedGiftCard extends JsonObjectNode {
        public String getLastCharacters() {
            return (String) get("lastCharacters");
        }
    }

    /** Page. */
    public static final class FieldNode extends JsonObjectNode {
        public String getBody() {
            return (String) get("body");
        }
    }

    /** Article. */
    public static final class ArticleNode extends JsonObjectNode {
        @SuppressWarnings("unchecked")
        public List<String> tags() {
            return (List<String>) get("tags");
        }

        public AuthorNode author() {
            return (AuthorNode) get("authorV2");
        }

        /** The article's HTML (contentHtml). */
        public String bodyHtml() {
            return (String) get("contentHtml");
        }

        public ImageNode getImage() {
            return (ImageNode) get("image");
        }

        public String onlineStoreUrl() {
            return (String) get("onlineStoreUrl");
        }

        public org.joda.time.DateTime publishedAt() {
            return (org.joda.time.DateTime) get("publishedAt");
        }

        public BlogNode blog() {
            return (BlogNode) get("blog");
        }
    }

    /** ArticleAuthor. */
    public static final class AuthorNode extends JsonObjectNode {
        public String name() {
            return (String) get("name");
        }
    }

    /** Blog. */
    public static final class BlogNode extends JsonObjectNode {
        public ConnectionNode getArticles() {
            return (ConnectionNode) get("articles");
        }
    }

    /** Image. */
    public static final class ImageNode extends JsonObjectNode {
        public String getSrc() {
            return (String) get("src");
        }
    }

    /** ProductVariant. */
    public static final class VariantNode extends JsonObjectNode {
        public MoneyNode getPrice() {
            return (MoneyNode) get("priceV2");
        }

        public Boolean getAvailableForSale() {
            return (Boolean) get("availableForSale");
        }

        public Integer getQuantityAvailable() {
            return (Integer) get("quantityAvailable");
        }

        /** The compare-at price, set only while the variant is on sale (compareAtPriceV2). */
        public MoneyNode getSalePrice() {
            return (MoneyNode) get("compareAtPriceV2");
        }

        /** The product the variant belongs to. */
        public ProductNode getProduct() {
            return (ProductNode) get("product");
        }
    }

    /** CustomerAccessToken. */
    public static final class CustomerAccessToken extends JsonObjectNode {
        public String getAccessToken() {
            return (String) get("accessToken");
        }

        public org.joda.time.DateTime getExpiresAt() {
            return (org.joda.time.DateTime) get("expiresAt");
        }
    }

    /** A connection (ProductConnection, ArticleConnection, SearchResultItemConnection ...). */
    public static final class ConnectionNode extends JsonObjectNode {
        @SuppressWarnings("unchecked")
        public List<EdgeNode> getEdges() {
            return (List<EdgeNode>) get("edges");
        }

        public PageInfoNode getPageInfo() {
            return (PageInfoNode) get("pageInfo");
        }

        @SuppressWarnings("unchecked")
        public List<JsonObjectNode> getFilters() {
            return (List<JsonObjectNode>) get("filters");
        }

        public Integer getTotalCount() {
            return (Integer) get("totalCount");
        }
    }

    /** An edge of a connection. */
    public static class EdgeNode extends JsonObjectNode {
        public String getCursor() {
            return (String) get("cursor");
        }

        public JsonObjectNode getNode() {
            return (JsonObjectNode) get("node");
        }
    }

    /** PageInfo. */
    public static final class PageInfoNode extends JsonObjectNode {
        public Boolean getHasNextPage() {
            return (Boolean) get("hasNextPage");
        }
    }

    /** MoneyV2: an amount in text and its currency code. */
    public static final class MoneyNode extends JsonObjectNode {
        public String getAmount() {
            return (String) get("amount");
        }

        public String getCurrencyCode() {
            return (String) get("currencyCode");
        }
    }

    /** CheckoutLineItemConnection. */
    public static final class BasketLineConnection extends JsonObjectNode {
        @SuppressWarnings("unchecked")
        public List<BasketLineHolder> getEdges() {
            return (List<BasketLineHolder>) get("edges");
        }
    }

    /** CheckoutLineItemEdge. */
    public static final class BasketLineHolder extends JsonObjectNode {
        public BasketLine getNode() {
            return (BasketLine) get("node");
        }
    }

    /** CheckoutLineItem: title, quantity and the variant bought. */
    public static final class BasketLine extends JsonObjectNode {
        public Integer getQuantity() {
            return (Integer) get("quantity");
        }

        public VariantNode getVariant() {
            return (VariantNode) get("variant");
        }
    }
}
