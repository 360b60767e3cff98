package graphql;

/**
 * Stand-in for the Storefront SDK's global id scalar (ID): a "gid://shopify/Type/123" string.
 */
public final class GraphId {
    public final String id;

    public GraphId(String id) {
        if (id == null) {
            throw new NullPointerException("id == null");
        }
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GraphId && id.equals(((GraphId) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
