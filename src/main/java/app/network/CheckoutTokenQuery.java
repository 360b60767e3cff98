package app.network;

import graphql.GraphId;
import shop.BasketModels;

/**
 * Writes the look-up of a checkout by its token (the last part of its id):
 * node(id:"gid://shopify/Checkout/<token>"){... on Checkout{<the app's checkout fields>}}.
 */
public final class CheckoutTokenQuery implements BasketModels.QueryFragment {
    public final String token;

    public CheckoutTokenQuery(String token) {
        this.token = token;
    }

    @Override
    public void write(BasketModels.QueryBuilder query) {
        String id = token.startsWith("gid://") ? token : "gid://shopify/Checkout/" + token;
        query.addId(new GraphId(id), CheckoutQueries.NODE);
    }
}
