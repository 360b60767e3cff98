package app.condition;

/**
 * One condition of a pre-order rule: what it looks at ("product_tag", "product_type", "vendor",
 * "metafield"), how it compares ("equal", "contains" ...) and the value compared with. A
 * metafield condition names the metafield.
 */
public class Condition {

    private String type;
    private String operator;
    private String value;
    private Metafield metafield;

    public String getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public Metafield getMetafield() {
        return metafield;
    }

    /** The metafield a condition reads: of the product or of the variant ("PRODUCTVARIANT"). */
    public static class Metafield {

        private String ownerType;
        private String namespace;
        private String key;

        public String getOwnerType() {
            return ownerType;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
