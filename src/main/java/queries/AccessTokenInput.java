package queries;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes the look-up of the customer an access token belongs to: id, names, e-mail, phone and the
 * default address (nothing when the token is unknown or has expired).
 */
public final class AccessTokenInput implements BasketModels.QueryFragment {
    public final String customerAccessToken;

    public AccessTokenInput(String customerAccessToken) {
        this.customerAccessToken = customerAccessToken;
    }

    @Override
    public void write(BasketModels.QueryBuilder query) {
        StringBuilder sb = query.builder;
        query.field("customer");
        sb.append("(customerAccessToken:");
        GraphqlEscaper.appendEscaped(sb, customerAccessToken);
        sb.append("){id,firstName,lastName,email,phone,defaultAddress{id,firstName,lastName,address1,"
                + "address2,city,province,country,countryCodeV2,zip,phone,company}}");
    }
}
