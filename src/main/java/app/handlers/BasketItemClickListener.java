/*
 * Handles a tap on a basket row by opening a quantity dialog, which passes the chosen value to a
 * BasketQuantityCallback for the same adapter, position and item.
 */
package app.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.CommonBasketAdapter;

import analytics.AppDialogs;

import app.model.ProductEntity;

public final class BasketItemClickListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    public final int position;
    public final ProductEntity item;

    public BasketItemClickListener(CommonBasketAdapter adapter, int position, ProductEntity item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // A null progress layout counts as not shown, so the dialog still opens.
        RelativeLayout progressLayout = adapter.progressBar;
        // Clicks are ignored while the progress layout is shown
        if (progressLayout == null || progressLayout.getVisibility() != View.VISIBLE) {
            new AppDialogs(adapter.context).showQuantityDialog(new BasketQuantityCallback(adapter, position, item));
        }
    }
}
