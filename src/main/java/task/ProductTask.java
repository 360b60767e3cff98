package task;

import analytics.RealmHelper;
import app.model.Item;
import app.network.ResultCallback;

/**
 * Delivers a loaded product on the main thread when no translation runs. Kind 3: the product is
 * stored (keeping its favourite state) before the callback gets it.
 */
public final class ProductTask implements Runnable {

    public final Item product;
    public final ResultCallback callback;
    public final int kind;

    public ProductTask(Item product, ResultCallback callback, int kind) {
        this.product = product;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                RealmHelper.saveProduct(product);
                callback.onResult(true, product);
                break;
            default:
                break;
        }
    }
}
