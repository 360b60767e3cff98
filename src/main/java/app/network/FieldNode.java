package app.network;

import shop.BasketModels;

/**
 * The fields of a shop page that the app shows and caches: id, handle, title, the HTML body and
 * its summary, the dates and the store URL.
 */
public final class FieldNode implements BasketModels.PageFragment, BasketModels.BlogFragment {
    public static final FieldNode INSTANCE = new FieldNode();

    @Override
    public void write(BasketModels.SelectionWriter page) {
        page.open();
        page.field("handle");
        page.field("title");
        page.field("body");
        page.field("bodySummary");
        page.field("createdAt");
        page.field("updatedAt");
        page.field("onlineStoreUrl");
    }

    /** The same fields for a page looked up as a node. */
    @Override
    public void writeBlogFragment(BasketModels.ObjectWriter node) {
        node.startFragment("Page");
        write(new BasketModels.SelectionWriter(node.builder));
        node.builder.append('}');
    }
}
