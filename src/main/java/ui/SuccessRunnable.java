package ui;

import analytics.PageMapper;
import analytics.RealmHelper;
import app.handlers.ProductCallback;
import app.network.MainThreadResultPoster;
import io.realm.RealmList;
import shop.BasketModels;

/**
 * A category's products came for a screen's row (kind 5): they are mapped, translated when the
 * store is and stored, then handed with the category's title to the row's callback on the main
 * thread (MainThreadResultPoster, ProductLoadTask).
 */
public final class SuccessRunnable implements Runnable {
    public final BasketModels.CollectionNode collection;
    public final ProductCallback callback;
    public final int kind;

    public SuccessRunnable(BasketModels.CollectionNode collection, ProductCallback callback, int kind) {
        this.collection = collection;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        RealmList products = PageMapper.mapProducts(collection.getProducts().getEdges());
        RealmHelper.fetchTranslatedShowcases(products, new MainThreadResultPoster(collection, new RealmList(), callback));
    }
}
