/*
 * Parses GraphQL operation text into a tree of fields, inline fragments and literal arguments.
 * Unlike the GraphQL spec, skip() passes only whitespace, so a '#' comment is a parse error here.
 * Variables, named fragments and block strings are not read either.
 */
package shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Storefront service's GraphQL front end: reads the query or mutation text that
 * the app's writers build into operation, fields, arguments and inline fragments, so the store
 * can run it. Covers the GraphQL the Storefront SDK writes (no variables or named fragments).
 */
public final class GraphqlText {

    /** One selected field, or an inline fragment when {@link #onType} is set. */
    public static final class Field {
        public String name;
        public String alias;
        public String onType;
        public final Map<String, Object> args = new LinkedHashMap<>();
        public final List<Field> selections = new ArrayList<>();

        public String key() {
            return alias != null ? alias : name;
        }

        /** Whether this field's selection (through inline fragments) names the given field. */
        public boolean selects(String field) {
            for (Field f : selections) {
                if (f.onType != null ? f.selects(field) : field.equals(f.name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A bare enum value, kept apart from quoted strings. */
    public static final class EnumValue {
        public final String name;

        EnumValue(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public final String operation;
    public final Map<String, Map<String, Object>> directives = new LinkedHashMap<>();
    public final Field root = new Field();

    private final String text;
    private int pos;

    private GraphqlText(String text) {
        this.text = text;
        skip();
        String op = "query";
        if (peek() != '{') {
            op = name();
            skip();
            if (Character.isLetter(peek())) {
                name();
            }
        }
        operation = op;
        skip();
        while (peek() == '@') {
            pos++;
            String directive = name();
            directives.put(directive, arguments());
            skip();
        }
        selectionSet(root);
        skip();
        if (pos < text.length()) {
            throw error("unexpected text after the operation");
        }
    }

    /** Reads a whole operation; throws IllegalArgumentException with a GraphQL-style message. */
    public static GraphqlText parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("Parse error: empty document");
        }
        return new GraphqlText(text);
    }

    private void selectionSet(Field parent) {
        expect('{');
        skip();
        while (peek() != '}') {
            if (text.startsWith("...", pos)) {
                pos += 3;
                skip();
                String on = name();
                if (!"on".equals(on)) {
                    throw error("named fragments are not supported");
                }
                skip();
                Field fragment = new Field();
                fragment.onType = name();
                skip();
                selectionSet(fragment);
                parent.selections.add(fragment);
            } else {
                Field f = new Field();
                f.name = name();
                skip();
                if (peek() == ':') {
                    pos++;
                    skip();
                    f.alias = f.name;
                    f.name = name();
                    skip();
                }
                if (peek() == '(') {
                    f.args.putAll(arguments());
                    skip();
                }
                if (peek() == '{') {
                    selectionSet(f);
                }
                parent.selections.add(f);
            }
            skip();
            // Only one comma is passed after each selection. The GraphQL spec treats commas as
            // insignificant anywhere, but here two commas in a row, or a comma before the first
            // selection, fail in name().
            if (peek() == ',') {
                pos++;
                skip();
            }
        }
        pos++;
    }

    private Map<String, Object> arguments() {
        Map<String, Object> args = new LinkedHashMap<>();
        skip();
        if (peek() != '(') {
            return args;
        }
        pos++;
        skip();
        while (peek() != ')') {
            String key = name();
            skip();
            expect(':');
            skip();
            args.put(key, value());
            skip();
            if (peek() == ',') {
                pos++;
                skip();
            }
        }
        pos++;
        return args;
    }

    private Object value() {
        char c = peek();
        if (c == '"') {
            return string();
        }
        if (c == '[') {
            pos++;
            List<Object> list = new ArrayList<>();
            skip();
            while (peek() != ']') {
                list.add(value());
                skip();
                if (peek() == ',') {
                    pos++;
                    skip();
                }
            }
            pos++;
            return list;
        }
        if (c == '{') {
            pos++;
            Map<String, Object> map = new LinkedHashMap<>();
            skip();
            while (peek() != '}') {
                String key = name();
                skip();
                expect(':');
                skip();
                map.put(key, value());
                skip();
                if (peek() == ',') {
                    pos++;
                    skip();
                }
            }
            pos++;
            return map;
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos;
            pos++;
            while (pos < text.length() && "0123456789.eE+-".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            if (number.contains(".") || number.contains("e") || number.contains("E")) {
                return Double.parseDouble(number);
            }
            return Long.parseLong(number);
        }
        String word = name();
        switch (word) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return null;
            default:
                return new EnumValue(word);
        }
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw error("unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default: sb.append(e);
            }
        }
    }

    private String name() {
        int start = pos;
        // Accepts a leading digit in a name, unlike the GraphQL spec, which requires a name to
        // start with a letter or underscore.
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
            pos++;
        }
        if (start == pos) {
            throw error("expected a name");
        }
        return text.substring(start, pos);
    }

    private void expect(char c) {
        if (peek() != c) {
            throw error("expected '" + c + "'");
        }
        pos++;
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("Parse error at " + pos + ": " + what);
    }
}
