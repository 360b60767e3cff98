package h3;

import requests.ProductConnectionSelection;
import shop.BasketModels;

/**
 * The Storefront query of the basket's FEATURED widget: the collection with the given handle, its
 * id and title, and its first page of products with what the product rows show.
 */
public final class b0_2 implements BasketModels.QueryFragment {
    public final String handle;

    public b0_2(String handle) {
        this.handle = handle;
    }

    @Override
    public void write(BasketModels.QueryBuilder query) {
        query.field("collection");
        query.builder.append("(handle:");
        BasketModels.QueryBuilder.appendEscaped(query.builder, handle);
        query.builder.append("){id,title,products(first:20){");
        ProductConnectionSelection.instance.write(new BasketModels.QueryBodyWriter(query.builder));
        query.builder.append("}}");
    }
}
