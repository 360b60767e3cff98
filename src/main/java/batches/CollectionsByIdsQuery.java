package batches;

import shop.BasketModels;

/**
 * The collection fields read when collections are loaded by id: id, handle, title, description
 * and image.
 */
public final class CollectionsByIdsQuery implements BasketModels.BlogFragment {
    public static final CollectionsByIdsQuery INSTANCE = new CollectionsByIdsQuery();

    @Override
    public void writeBlogFragment(BasketModels.ObjectWriter node) {
        node.startFragment("Collection");
        node.builder.append("id,handle,title,description,image{id,src}}");
    }
}
