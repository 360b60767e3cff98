/*
 * Writes the GraphQL arguments for one page of a collection's products. It always asks for
 * PAGE_SIZE items, continues after the cursor when one is given, and adds sortKey and reverse only
 * when a sort mode is chosen. Each chosen filter is JSON text, which is turned into GraphQL input
 * syntax by walking the parsed objects, arrays and scalars.
 */
package app.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.SortOption;
import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * The arguments of a collection's products page: page size, the cursor to continue after, the
 * chosen sort and the chosen Shopify filters (each the JSON "input" of a filter value, such as
 * {"available":true}).
 */
public final class CollectionSelection implements BasketModels.ArgumentsFragment {
    /** Products per page. */
    public static final int PAGE_SIZE = 20;

    /**
     * Each element's String.valueOf must be JSON object text; a null or empty list writes no
     * filters argument at all.
     */
    public final ArrayList filters;
    public final String cursor;
    public final SortOption sortOption;

    public CollectionSelection(ArrayList filters, String cursor, SortOption sortOption) {
        this.filters = filters;
        this.cursor = cursor;
        this.sortOption = sortOption;
    }

    @Override
    public void writeArguments(GraphqlEscaper.JsonObjectWriter arguments) {
        StringBuilder sb = arguments.query;
        arguments.addArgument("first");
        sb.append(PAGE_SIZE);
        // A null cursor means the first page.
        if (cursor != null) {
            arguments.addArgument("after");
            GraphqlEscaper.appendEscaped(sb, cursor);
        }
        // The sort mode is appended unquoted, as a GraphQL enum value, and reverse is only written
        // together with sortKey.
        if (sortOption != null && sortOption.sortMode != null) {
            arguments.addArgument("sortKey");
            sb.append(sortOption.sortMode);
            arguments.addArgument("reverse");
            sb.append(sortOption.descending);
        }
        if (filters != null && !filters.isEmpty()) {
            arguments.addArgument("filters");
            appendFilters(sb, filters);
        }
    }

    /** Writes the chosen filters' JSON inputs as a GraphQL list of filter inputs. */
    public static void appendFilters(StringBuilder sb, ArrayList filters) {
        sb.append('[');
        String separator = "";
        for (Object filter : filters) {
            sb.append(separator);
            try {
                appendValue(sb, new JSONObject(String.valueOf(filter)));
            } catch (JSONException e) {
                // One element that is not JSON stops the whole argument write with this exception.
                throw new IllegalArgumentException("Not a filter input: " + filter, e);
            }
            separator = ",";
        }
        sb.append(']');
    }

    /** Writes a JSON value as a GraphQL input value. */
    private static void appendValue(StringBuilder sb, Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            sb.append('{');
            String separator = "";
            // Keys are written bare because GraphQL input field names are not quoted, so
            // {"available":true} becomes {available:true}.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sb.append(separator).append(key).append(':');
                appendValue(sb, object.get(key));
                separator = ",";
            }
            sb.append('}');
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            sb.append('[');
            for (int i = 0; i < array.length(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                appendValue(sb, array.get(i));
            }
            sb.append(']');
        } else if (value instanceof String) {
            GraphqlEscaper.appendEscaped(sb, (String) value);
        } else {
            // JSONObject.NULL becomes the GraphQL null; numbers and booleans are appended as their
            // own text.
            sb.append(value == JSONObject.NULL ? "null" : value);
        }
    }
}
