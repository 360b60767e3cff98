/*
 * Appends one customer field to the shared query builder. The name goes through the builder's
 * field method, and the argument and selection are written straight into its StringBuilder, with
 * the token escaped.
 */
package queries;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes the query for the customer an access token belongs to: the account's details, its
 * addresses with the default one, and its orders with their lines.
 */
public final class AccessTokenInput implements BasketModels.QueryFragment {
    public final String accessToken;

    public AccessTokenInput(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * One address selection, reused for the default address and for each address node, so both
     * read the same fields.
     */
    private static final String ADDRESS = "{id,firstName,lastName,company,address1,address2,city,province,"
            + "country,zip,phone}";

    @Override
    public void write(BasketModels.QueryBuilder query) {
        query.field("customer");
        query.builder.append("(customerAccessToken:");
        GraphqlEscaper.appendEscaped(query.builder, accessToken);
        // Only the first 50 addresses and 50 orders are asked for, each order with up to 250
        // lines; reverse:true makes the 50 orders come from the other end of the list.
        query.builder.append("){id,firstName,lastName,email,phone,acceptsMarketing,defaultAddress")
                .append(ADDRESS)
                .append(",addresses(first:50){edges{node").append(ADDRESS).append("}}")
                .append(",orders(first:50,reverse:true){edges{node{id,name,orderNumber,processedAt,email,"
                        + "financialStatus,fulfillmentStatus,statusUrl,totalPriceV2{amount,currencyCode},"
                        + "subtotalPriceV2{amount,currencyCode},totalShippingPriceV2{amount,currencyCode},"
                        + "lineItems(first:250){edges{node{title,quantity,originalTotalPrice{amount,"
                        + "currencyCode}}}}}}}}");
    }
}
