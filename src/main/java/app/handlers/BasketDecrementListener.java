/*
 * Lowers a basket row's quantity by one when its minus button is tapped. The count lives in the
 * adapter's basketQuantities map, keyed through basketKeys at the captured row position. Each
 * change saves the whole map, updates the row label and the activity totals, and reports one
 * removed unit to the analytics trackers.
 */
package app.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import analytics.AnalyticsTracker;
import analytics.AppUtils;

import app.model.ProductEntity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;

public final class BasketDecrementListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    public final int position;
    public final CommonBasketAdapter.BasketHolder holder;
    public final ProductEntity product;

    public BasketDecrementListener(
            CommonBasketAdapter adapter,
            int position,
            CommonBasketAdapter.BasketHolder holder,
            ProductEntity product) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        CommonBasketAdapter basketAdapter = adapter;
        int index = position;
        CommonBasketAdapter.BasketHolder basketHolder = holder;
        ProductEntity productEntity = product;

        RelativeLayout relativeLayout = basketAdapter.progressBar;
        // Taps are ignored while the progress overlay shows.
        if (relativeLayout == null || relativeLayout.getVisibility() != View.VISIBLE) {
            // The position is captured when the listener is built, so it must still index this
            // row's key when tapped, and that key must have an entry in basketQuantities.
            int quantity = basketAdapter.basketQuantities.get(basketAdapter.basketKeys.get(index));
            // At quantity 1 the tap does nothing, so this button never takes a row below 1;
            // BasketRemoveListener removes rows instead. Example: a row at 3 becomes 2 and the
            // label shows "2".
            if (quantity > 1) {
                String valueOf = String.valueOf(quantity - 1);
                basketAdapter.basketQuantities.put(basketAdapter.basketKeys.get(index), quantity - 1);
                // The map is saved before the label and totals change, so the stored basket
                // matches what the screen then shows.
                BelritoApplication.instance.saveBasketQuantities(basketAdapter.basketQuantities);
                basketHolder.amountTv.setText(valueOf);
                ((CommonBasketActivity) basketAdapter.context).refreshTotals();
                // Each of the three trackers gets the same formatted product and variant ids and a
                // count of 1, matching the single unit removed.
                AnalyticsTracker.getInstance().logCrmRemoveFromCart(
                        AppUtils.formatProductId(productEntity.getProductId()),
                        AppUtils.formatVariantId(productEntity.getVariantId()),
                        1);
                AnalyticsTracker.getInstance().logAdjustRemoveFromCart(
                        AppUtils.formatProductId(productEntity.getProductId()),
                        AppUtils.formatVariantId(productEntity.getVariantId()),
                        1);
                AnalyticsTracker.getInstance().logBranchRemoveFromCart(
                        AppUtils.formatProductId(productEntity.getProductId()),
                        AppUtils.formatVariantId(productEntity.getVariantId()),
                        1);
            }
        }
    }
}
