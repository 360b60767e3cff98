package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.model.Item;
import app.network.ResultCallback;

/**
 * Moves a product translation result onto the main thread, stores the product there (the
 * translated one, or the given one if the translation failed) and hands it on, always as success.
 */
public class MainThreadProductCallback implements ResultCallback {
    public final ResultCallback callback;
    public final Item product;

    public MainThreadProductCallback(ResultCallback callback, Item product) {
        this.callback = callback;
        this.product = product;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Item result = success && args != null && args.length > 0 ? (Item) args[0] : product;
            RealmHelper.saveProduct(result);
            callback.onResult(true, result);
        });
    }
}
