package graphql;

/**
 * Stand-in for the Storefront SDK's query writer base (graphql support Query): every selection
 * writer appends to one shared StringBuilder, with commas between the fields of a selection.
 * {@link #appendEscaped} writes a GraphQL string literal.
 */
public abstract class GraphqlEscaper<T extends GraphqlEscaper<T>> {
    public final StringBuilder builder;
    private boolean firstSelection = true;

    protected GraphqlEscaper(StringBuilder builder) {
        this.builder = builder;
    }

    /** Starts a field of this selection, with a comma before all but the first. */
    public void field(String name) {
        if (!firstSelection) {
            builder.append(',');
        }
        firstSelection = false;
        builder.append(name);
    }

    /** Starts an inline fragment ("... on Type{"); the caller closes it. */
    public void startFragment(String type) {
        if (!firstSelection) {
            builder.append(',');
        }
        firstSelection = false;
        builder.append("... on ").append(type).append('{');
    }

    /** Appends value as a quoted GraphQL string, escaping quotes, backslashes and controls. */
    public static void appendEscaped(StringBuilder sb, String value) {
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    /**
     * Writes a field's argument list: "(" before the first argument, "," before the others,
     * then "name:"; the caller appends each value and closes with ")" when not {@link #empty}.
     */
    public class JsonObjectWriter {
        public final StringBuilder query;
        public boolean empty = true;

        public JsonObjectWriter(StringBuilder query) {
            this.query = query;
        }

        public void addArgument(String name) {
            query.append(empty ? '(' : ',');
            empty = false;
            query.append(name).append(':');
        }
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
