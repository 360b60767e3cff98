/*
 * Serves as its own fragment: write passes the checkout id and this object to addId, and
 * writeBlogFragment supplies that node's selection, which applies only when the node is a
 * Checkout. The order comes with up to 250 lines, each with its variant and image.
 */
package queries;

import graphql.GraphId;
import shop.BasketModels;

/**
 * Writes the query for the order a checkout was completed into (kind 2):
 * node(id:<checkout>){... on Checkout{completedAt,order{...}}}.
 */
public final class OrderQuery implements BasketModels.QueryFragment, BasketModels.BlogFragment {
    public final GraphId checkoutId;
    public final int kind;

    public OrderQuery(GraphId checkoutId, int kind) {
        this.checkoutId = checkoutId;
        this.kind = kind;
    }

    @Override
    public void write(BasketModels.QueryBuilder query) {
        query.addId(checkoutId, this);
    }

    @Override
    public void writeBlogFragment(BasketModels.ObjectWriter node) {
        node.startFragment("Checkout");
        // The last brace closes the Checkout fragment that startFragment opens.
        node.builder.append("id,completedAt,order{id,name,orderNumber,processedAt,email,financialStatus,"
                + "fulfillmentStatus,statusUrl,totalPriceV2{amount,currencyCode},subtotalPriceV2{amount,currencyCode},"
                + "totalShippingPriceV2{amount,currencyCode},totalTaxV2{amount,currencyCode},lineItems(first:250){edges{node{title,quantity,"
                + "originalTotalPrice{amount,currencyCode},variant{id,title,image{id,src}}}}}}}");
    }
}
