package app.network;

import java.util.List;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * The Storefront's predictive search as the search box asks it while the user types: the text,
 * the product fields it is matched on and the kinds of result wanted (collections, products,
 * query suggestions), ten of each at most.
 */
public final class PredictiveSearchParams implements BasketModels.QueryFragment {
    public final String query;
    public final List<? extends Enum<?>> searchableFields;
    public final List<? extends Enum<?>> types;

    public PredictiveSearchParams(String query, List<? extends Enum<?>> searchableFields, List<? extends Enum<?>> types) {
        this.query = query;
        this.searchableFields = searchableFields;
        this.types = types;
    }

    @Override
    public void write(BasketModels.QueryBuilder root) {
        StringBuilder sb = root.builder;
        root.field("predictiveSearch");
        sb.append("(query:");
        GraphqlEscaper.appendEscaped(sb, query);
        sb.append(",searchableFields:");
        appendEnums(sb, searchableFields);
        sb.append(",types:");
        appendEnums(sb, types);
        sb.append(",limit:10){");
        sb.append("products{id,handle,title,vendor,availableForSale,images(first:1){edges{node{id,src}}},"
                + "priceRange{minVariantPrice{amount,currencyCode}}},");
        sb.append("collections{id,handle,title,image{id,src}},");
        sb.append("queries{text,styledText}}");
    }

    private static void appendEnums(StringBuilder sb, List<? extends Enum<?>> values) {
        sb.append('[');
        String separator = "";
        for (Enum<?> value : values) {
            sb.append(separator).append(value.name());
            separator = ",";
        }
        sb.append(']');
    }
}
