/*
 * Installs the orders list on the main thread after OrderResponseCallback gets a result, creating
 * a new OrderShopifyAdapter with the fragment's activity and loading view.
 */
package app.callbacks;

import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.List;

import shop.BasketModels;

public final class OrderAdapterRunnable implements Runnable {
    public final OrderResponseCallback owner;
    public final boolean flag;
    public final Object[] values;
    public final BasketModels.ShopifyFieldError source;

    public OrderAdapterRunnable(OrderResponseCallback owner, boolean flag, Object[] values, BasketModels.ShopifyFieldError source) {
        this.owner = owner;
        this.flag = flag;
        this.values = values;
        this.source = source;
    }

    @Override
    public final void run() {
        OrderResponseCallback owner = this.owner;
        boolean flag = this.flag;
        Object[] values = this.values;
        BasketModels.ShopifyFieldError source = this.source;

        // On success values[0] must be the List of orders. On failure the list comes from
        // source.getOrders(), so the recycler view gets an adapter in both cases.
        if (flag) {
            owner.orderFragment.recyclerView.setAdapter(new OrderShopifyAdapter((List)values[0], owner.orderFragment.getActivity(), owner.orderFragment.loadingView));
        } else {
            owner.orderFragment.recyclerView.setAdapter(new OrderShopifyAdapter(source.getOrders(), owner.orderFragment.getActivity(), owner.orderFragment.loadingView));
        }

    }
}
