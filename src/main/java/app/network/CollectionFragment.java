/*
 * Writes a GraphQL node lookup into the shared query builder. It emits the field name node and an
 * argument list holding the escaped id. It then writes a selection set that opens a Collection
 * fragment and fills it with a CollectionSelection built from the stored filters, collection id
 * and sort option.
 */
package app.network;

import java.util.ArrayList;

import graphql.GraphqlEscaper;
import app.model.SortOption;
import shop.BasketModels;
import tags.SearchRequestTag;

public final class CollectionFragment implements BasketModels.QueryFragment {
    public final String nodeId;
    public final ArrayList filters;
    public final Object collectionScope;
    public final SortOption sortOption;

    public CollectionFragment(String str, ArrayList arrayList, String str2, SortOption sortOption) {
        this.nodeId = str;
        this.filters = arrayList;
        this.collectionScope = str2;
        this.sortOption = sortOption;
    }

    @Override
    public void write(BasketModels.QueryBuilder receiver) {
        final String nodeId = this.nodeId;
        final ArrayList filters = this.filters;
        // collectionScope is typed Object, but the field is final and the constructor assigns it
        // from a String parameter, so this cast holds.
        final String collectionId = (String) this.collectionScope;
        final SortOption sortOption = this.sortOption;
        receiver.field("node");
        receiver.builder.append("(id:");
        GraphqlEscaper.appendEscaped(receiver.builder, nodeId);
        receiver.builder.append(')');
        receiver.builder.append('{');
        // sb is the same StringBuilder as receiver.builder, so the fragment text and both closing
        // braces below land in one query string after the '{' above.
        final StringBuilder sb = receiver.builder;
        new BasketModels.ObjectWriter(sb).startFragment("Collection");
        new BasketModels.SelectionWriter(sb).writeFragment(new CollectionSelection(filters, collectionId, sortOption), SearchRequestTag.collectionTag);
        sb.append('}');
        receiver.builder.append('}');
    }
}
