/*
 * Writes the customerAccessTokenRenew mutation for one token and also serves as a Blog fragment
 * writer. write appends the field name, the escaped token argument, and a selection of userErrors
 * with field and message plus the renewed customerAccessToken with accessToken and expiresAt.
 * writeBlogFragment starts a Blog fragment and fills it through a ShippingMultiCallback built on
 * the same token.
 */
package app.network;

import app.callbacks.ShippingMultiCallback;
import graphql.GraphqlEscaper;
import shop.BasketModels;

public final class CustomerAccessTokenRenewMutation implements BasketModels.GraphQLMutation, BasketModels.BlogFragment {

    public final String customerAccessToken;

    public CustomerAccessTokenRenewMutation(String customerAccessToken) {
        this.customerAccessToken = customerAccessToken;
    }

    @Override
    public void writeBlogFragment(BasketModels.ObjectWriter params) {
        String customerAccessToken = this.customerAccessToken;
        // The fields come from a ShippingMultiCallback built on the token, written through a
        // BlogQuery over the same builder.
        ShippingMultiCallback fields = new ShippingMultiCallback(customerAccessToken);
        params.startFragment("Blog");
        fields.defineArticles(new BasketModels.BlogQuery(params.builder));
        // Only a closing brace is appended here, so the fragment's opening must come from
        // startFragment or defineArticles.
        params.builder.append('}');
    }

    @Override
    public void write(BasketModels.CustomerPayload params) {
        String customerAccessToken = this.customerAccessToken;
        params.field("customerAccessTokenRenew");
        StringBuilder query = params.builder;
        query.append('(');
        query.append("customerAccessToken:");
        // The token goes through GraphqlEscaper instead of being appended raw, so it is written as
        // a GraphQL string literal.
        GraphqlEscaper.appendEscaped(query, customerAccessToken.toString());
        query.append(')');
        query.append('{');
        query.append("userErrors");
        query.append('{');
        query.append("field");
        query.append(',');
        query.append("message");
        query.append('}');
        query.append(',');
        query.append("customerAccessToken");
        query.append('{');
        query.append("accessToken");
        query.append(',');
        query.append("expiresAt");
        query.append('}');
        // The brace before this one closes customerAccessToken; this one closes the mutation
        // field's selection.
        query.append('}');
    }

}
