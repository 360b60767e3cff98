package analytics;

import android.os.Handler;
import android.os.Looper;

import app.model.Item;
import app.network.ResultCallback;

/**
 * Receives a product's translation and hands it on on the main thread: the translated product (or,
 * on failure, the one given) is stored and delivered as a success.
 */
public class MainThreadProductCallback implements ResultCallback {

    public final ResultCallback delegate;
    public final Item product;

    public MainThreadProductCallback(ResultCallback delegate, Item product) {
        this.delegate = delegate;
        this.product = product;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        Item result = success && args != null && args.length > 0 ? (Item) args[0] : product;
        new Handler(Looper.getMainLooper()).post(() -> {
            RealmHelper.saveProduct(result);
            delegate.onResult(true, result);
        });
    }
}
