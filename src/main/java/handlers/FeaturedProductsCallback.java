package handlers;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import app.handlers.ProductCallback;
import app.model.Item;
import io.realm.RealmList;

/**
 * Fills the basket's FEATURED widget with the products of the featured collection: the heading
 * becomes the collection's title and the row shows the products (none hides it).
 */
public final class FeaturedProductsCallback implements ProductCallback {
    public final CommonBasketAdapter adapter;
    public final BelritoTextView titleView;
    public final CommonBasketAdapter.FeaturedProductHolder holder;

    public FeaturedProductsCallback(CommonBasketAdapter adapter, BelritoTextView titleView,
                                    CommonBasketAdapter.FeaturedProductHolder holder) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(RealmList products, String title) {
        titleView.setText(title != null ? title : "");
        // A copy, because populateWidget takes out what it does not show.
        ArrayList<Item> items = products != null ? new ArrayList<>((RealmList<Item>) products) : new ArrayList<>();
        adapter.populateWidget(items, holder.itemView);
    }
}
