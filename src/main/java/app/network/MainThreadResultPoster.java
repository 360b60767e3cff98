/*
 * Forwards a ResultCallback result to the main thread. Each call posts a ProductLoadTask built
 * from the success flag and the results, together with the collection response, product list and
 * listener given at construction.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.callback.ProductLoadTask;
import app.handlers.ProductCallback;
import io.realm.RealmList;
import shop.BasketModels;

public final class MainThreadResultPoster implements ResultCallback {
    public final BasketModels.CollectionNode response;

    public final RealmList products;

    public final ProductCallback listener;

    public MainThreadResultPoster(BasketModels.CollectionNode response, RealmList products, ProductCallback listener) {
        this.response = response;
        this.products = products;
        this.listener = listener;
    }

    @Override  // app.network.ResultCallback
    public final void onResult(boolean success, Object[] results) {
        BasketModels.CollectionNode response = this.response;
        RealmList products = this.products;
        ProductCallback listener = this.listener;
        // A new Handler on the main looper is created for each call, and the results array is
        // passed on as received.
        new Handler(Looper.getMainLooper()).post(new ProductLoadTask(success, response, results, products, listener));
    }
}
