package y2;

import android.content.Intent;

import com.belrito.base.adapter.OrderShopifyAdapter;

import analytics.AppUtils;
import analytics.BooleanCallback2;

/**
 * End of a products-by-ids load, by kind. Kind 2 is the re-order of an order row: the order's lines
 * are in the basket by then, so the loading view goes and the basket opens (it shows what it holds
 * even when the products could not be loaded).
 */
public final class ProductFetchCallback implements BooleanCallback2 {
    public final Object target;
    public final int kind;

    public ProductFetchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean result) {
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) target;
        adapter.loadingView.setVisibility(android.view.View.GONE);
        adapter.context.startActivity(new Intent(adapter.context, AppUtils.getActivityClass("basket", false)));
    }
}
