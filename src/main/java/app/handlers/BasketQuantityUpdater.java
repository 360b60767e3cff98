/*
 * Applies a new quantity to one basket line on the UI thread. It reports the change to analytics,
 * stores the quantity under the line's key, saves the whole basket map and refreshes both the
 * adapter and the basket activity. The position indexes basketKeys, and that key must already
 * exist in basketQuantities, because the stored value is unboxed.
 */
package app.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;

import analytics.AppUtils;
import analytics.AnalyticsTracker;

import app.model.ProductEntity;

public final class BasketQuantityUpdater implements Runnable {
    public final CommonBasketAdapter adapter;
    public final int position;
    public final int quantity;
    public final ProductEntity item;

    public BasketQuantityUpdater(CommonBasketAdapter adapter, int position, int quantity, ProductEntity item) {
        this.adapter = adapter;
        this.position = position;
        this.quantity = quantity;
        this.item = item;
    }

    @Override
    public final void run() {
        // Equal quantities skip reporting but still go through the save and refresh below. Every
        // difference is taken from the old value, since the put happens afterwards.
        if (adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue() != quantity) {
            // An increase reports the added amount, anything else the removed amount
            if (adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue() > 0
                    && adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue() < quantity) {
                // Example: an old quantity of 2 and a new quantity of 5 log an add of 3 on each of
                // the three trackers, tagged "basket".
                AnalyticsTracker.getInstance().logCrmAddToCart(item,
                        quantity - adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue(), "basket");
                AnalyticsTracker.getInstance().logAdjustAddToCart(item,
                        quantity - adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue(), "basket");
                AnalyticsTracker.getInstance().logBranchAddToCart(item,
                        quantity - adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue(), "basket");
            } else {
                // Example: an old quantity of 4 and a new quantity of 1 log a removal of 3 on each
                // tracker, identified by the formatted product and variant ids.
                AnalyticsTracker.getInstance().logCrmRemoveFromCart(AppUtils.formatProductId(item.getProductId()),
                        AppUtils.formatVariantId(item.getVariantId()),
                        adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue() - quantity);
                AnalyticsTracker.getInstance().logAdjustRemoveFromCart(AppUtils.formatProductId(item.getProductId()),
                        AppUtils.formatVariantId(item.getVariantId()),
                        adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue() - quantity);
                AnalyticsTracker.getInstance().logBranchRemoveFromCart(AppUtils.formatProductId(item.getProductId()),
                        AppUtils.formatVariantId(item.getVariantId()),
                        adapter.basketQuantities.get(adapter.basketKeys.get(position)).intValue() - quantity);
            }
        }
        // Storing before saving and notifying means that both the saved copy and the redrawn rows
        // see the new value.
        adapter.basketQuantities.put(adapter.basketKeys.get(position), quantity);
        BelritoApplication.instance.saveBasket(adapter.basketQuantities);
        adapter.notifyDataSetChanged();
        ((CommonBasketActivity) adapter.context).refreshBasket();
    }
}
