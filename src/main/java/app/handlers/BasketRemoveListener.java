/*
 * Removes a basket row when its remove button is tapped, by asking the basket activity to drop the
 * row at the captured position. Taps are ignored while the adapter's progress overlay is visible.
 */
package app.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import app.model.ProductEntity;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;

public final class BasketRemoveListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    public final int position;
    public final ProductEntity product;

    public BasketRemoveListener(CommonBasketAdapter adapter, int position, ProductEntity product) {
        this.adapter = adapter;
        this.position = position;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        CommonBasketAdapter basketAdapter = adapter;
        int index = position;
        ProductEntity productEntity = product;

        RelativeLayout relativeLayout = basketAdapter.progressBar;
        if (relativeLayout == null || relativeLayout.getVisibility() != View.VISIBLE) {
            // The adapter's context must be a CommonBasketActivity. The row index is passed as
            // captured, so it must still be the row's index when tapped.
            CommonBasketActivity activity = (CommonBasketActivity) basketAdapter.context;
            productEntity.getProductId();
            activity.removeItem(index);
        }
    }
}
