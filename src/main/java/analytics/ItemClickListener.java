/*
 * Click handler for an item in the recently viewed list. It logs a showcase item view with the
 * item's title and id, then opens the product detail screen through the adapter's enclosing
 * ShowcaseSection.
 */
package analytics;

import android.view.View;

import app.model.Item;

public final class ItemClickListener implements View.OnClickListener {
    public final ShowcaseSection.RecentlyViewedAdapter adapter;
    public final Item item;

    @Override
    public final void onClick(View view) {
        ShowcaseSection.RecentlyViewedAdapter recentlyViewedAdapter = this.adapter;
        Item item = this.item;
        EventTracker.getInstance().trackShowcaseItemView(item.getTitle(), item.getIdOrEmpty());
        ShowcaseSection showcaseSection = recentlyViewedAdapter.outer;
        // The single id is wrapped in a one-element array for openProductDetail.
        showcaseSection.openProductDetail(new String[]{item.getIdOrEmpty()});
    }

    public ItemClickListener(ShowcaseSection.RecentlyViewedAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }
}
