/*
 * Writes the customerRecover mutation for an email address, selecting customerUserErrors with
 * code, field and message, and as a fragment adds that email through addField.
 */
package app.network;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Builds the customerRecover mutation. The same object also acts as a query fragment. email must
 * be a String for both roles.
 */
public final class CustomerRecoverMutation implements BasketModels.GraphQLMutation, BasketModels.QueryFragment {
    /**
     * Both write methods cast this to String, so any other type throws ClassCastException when the
     * query is built.
     */
    public final Object email;

    public CustomerRecoverMutation(Object email) {
        this.email = email;
    }

    @Override
    public void write(BasketModels.QueryBuilder builder) {
        // The email string itself becomes the field name given to addField, with
        // FieldNode.INSTANCE as its content.
        builder.addField((String) this.email, FieldNode.INSTANCE);
    }

    @Override
    public void write(BasketModels.CustomerPayload params) {
        String email = (String) this.email;
        params.field("customerRecover");
        StringBuilder query = params.builder;
        query.append('(');
        query.append("email:");
        GraphqlEscaper.appendEscaped(query, email.toString());
        query.append(')');
        query.append('{');
        query.append("customerUserErrors");
        query.append('{');
        query.append("code");
        query.append(',');
        query.append("field");
        query.append(',');
        query.append("message");
        query.append('}');
        query.append('}');
    }

}
