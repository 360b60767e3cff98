/*
 * Raises a basket row's quantity by one when its plus button is tapped. It reads and writes the
 * adapter's basketQuantities through basketKeys at the captured position, saves the map, refreshes
 * the label and activity totals, and logs one added unit.
 */
package app.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import analytics.AnalyticsTracker;

import app.model.ProductEntity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;

public final class BasketIncrementListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    public final int position;
    public final CommonBasketAdapter.BasketHolder holder;
    public final ProductEntity product;

    public BasketIncrementListener(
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
            // No upper limit is checked, so each tap adds one. Example: 4 becomes 5 and the label
            // shows "5". The key at this position must have an entry in basketQuantities.
            int quantity = basketAdapter.basketQuantities.get(basketAdapter.basketKeys.get(index));
            String valueOf = String.valueOf(quantity + 1);
            basketAdapter.basketQuantities.put(basketAdapter.basketKeys.get(index), quantity + 1);
            // The whole map is saved on every tap, before the screen updates.
            BelritoApplication.instance.saveBasketQuantities(basketAdapter.basketQuantities);
            basketHolder.amountTv.setText(valueOf);
            ((CommonBasketActivity) basketAdapter.context).refreshTotals();
            // All three trackers receive the product entity, a count of 1 and the source label
            // "basket".
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.logCrmAddToCart(productEntity, 1, "basket");
            AnalyticsTracker.getInstance().logAdjustAddToCart(productEntity, 1, "basket");
            AnalyticsTracker.getInstance().logBranchAddToCart(productEntity, 1, "basket");
        }
    }
}
