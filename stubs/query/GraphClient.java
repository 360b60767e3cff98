package query;

import graph.QueryCall;
import shop.BasketModels;

/**
 * Stand-in for the Storefront SDK's client (GraphClient): each query or mutation the app builds
 * becomes a {@link QueryCall} that runs it against the in-memory store of the shop.
 */
public final class GraphClient {

    public QueryCall query(BasketModels.QueryBuilder query) {
        return new QueryCall(query.toString());
    }

    public QueryCall mutate(BasketModels.CustomerPayload mutation) {
        return new QueryCall(mutation.toString());
    }
}
