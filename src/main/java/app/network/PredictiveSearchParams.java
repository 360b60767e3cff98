package app.network;

import java.util.List;

import graphql.GraphqlEscaper;
import shop.BasketModels;

/**
 * Writes the predictive search for what the shopper is typing: the fields to match and the kinds
 * of result wanted, answered with up to ten products (price and image), collections and query
 * suggestions.
 */
public final class PredictiveSearchParams implements BasketModels.QueryFragment {
    public final String text;
    public final List<BasketModels.SearchableField> fields;
    public final List<BasketModels.PredictiveSearchType> types;

    public PredictiveSearchParams(String text, List<BasketModels.SearchableField> fields,
                                  List<BasketModels.PredictiveSearchType> types) {
        this.text = text;
        this.fields = fields;
        this.types = types;
    }

    @Override
    public void write(BasketModels.QueryBuilder query) {
        StringBuilder sb = query.builder;
        query.field("predictiveSearch");
        sb.append("(query:");
        GraphqlEscaper.appendEscaped(sb, text);
        sb.append(",limit:10,searchableFields:").append(list(fields)).append(",types:").append(list(types));
        sb.append("){products{id,handle,title,vendor,featuredImage{id,src},"
                + "priceRange{minVariantPrice{amount,currencyCode}}},collections{id,handle,title,image{id,src}},"
                + "queries{text,styledText}}");
    }

    private static String list(List<?> values) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(values.get(i));
        }
        return sb.append(']').toString();
    }
}
