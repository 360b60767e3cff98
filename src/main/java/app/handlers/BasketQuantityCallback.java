/*
 * Receives the quantity picked in the dialog and posts a BasketQuantityUpdater on the UI thread of
 * the basket activity. The adapter's context must be that activity, or the cast fails.
 */
package app.handlers;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;

import analytics.IntCallback;

import app.model.ProductEntity;

public final class BasketQuantityCallback implements IntCallback {
    public final CommonBasketAdapter adapter;
    public final int position;
    public final ProductEntity item;

    public BasketQuantityCallback(CommonBasketAdapter adapter, int position, ProductEntity item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onResult(int quantity) {
        ((CommonBasketActivity) adapter.context).runOnUiThread(new BasketQuantityUpdater(adapter, position, quantity, item));
    }
}
