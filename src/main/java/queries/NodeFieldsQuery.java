package queries;

import shop.BasketModels;

/**
 * The fields read of nodes of any kind loaded by id: a product's or collection's handle, title and
 * first image, a page's or article's handle and title.
 */
public final class NodeFieldsQuery implements BasketModels.BlogFragment {
    public static final NodeFieldsQuery INSTANCE = new NodeFieldsQuery();

    @Override
    public void writeBlogFragment(BasketModels.ObjectWriter node) {
        node.startFragment("Product");
        node.builder.append("id,handle,title,featuredImage{id,src}}");
        node.startFragment("Collection");
        node.builder.append("id,handle,title,image{id,src}}");
        node.startFragment("Page");
        node.builder.append("id,handle,title}");
        node.startFragment("Article");
        node.builder.append("id,handle,title}");
    }
}
