package currency;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;
import app.callbacks.DialogTask;
import app.network.ProductRepository;

/**
 * The store's data was loaded again in the currency picked for the shopper's country. When that
 * load fails, the currency chosen before (oldCurrency) is put back and loaded again.
 */
public final class CurrencyApplyCallback implements BooleanCallback {
    public final ProductRepository repository;
    public final String oldCurrency;

    public CurrencyApplyCallback(ProductRepository repository, String oldCurrency) {
        this.repository = repository;
        this.oldCurrency = oldCurrency;
    }

    @Override
    public void onResult2(boolean success) {
        if (!success) {
            new Handler(Looper.getMainLooper()).post(new DialogTask(repository, oldCurrency, 2));
        }
    }
}
