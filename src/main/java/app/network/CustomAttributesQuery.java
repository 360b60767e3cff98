package app.network;

import graphql.GraphId;
import shop.BasketModels;

/**
 * Writes the look-up of one custom attribute of a checkout: the checkout node's customAttributes,
 * of which the answer keeps the one under {@link #key}.
 */
public final class CustomAttributesQuery implements BasketModels.QueryFragment, BasketModels.BlogFragment {
    public final String id;
    public final String key;

    /** id: the checkout's id; key: the attribute's key. */
    public CustomAttributesQuery(String id, String key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public void write(BasketModels.QueryBuilder query) {
        query.addId(new GraphId(id), this);
    }

    @Override
    public void writeBlogFragment(BasketModels.ObjectWriter node) {
        node.startFragment("Checkout");
        node.builder.append("id,customAttributes{key,value}}");
    }
}
