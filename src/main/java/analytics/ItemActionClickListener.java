/*
 * Click listener for a grid item. It forwards the holder view's context, the item, the stored
 * position and the owning showcase's id to AppUtils.onItemClick.
 */
package analytics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Item;

/** Opens the product page of a grid item. */
public final class ItemActionClickListener implements View.OnClickListener {
    public final ShowcaseSection.GridAdapter owner;
    public final ShowcaseSection.GridAdapter.GridViewHolder holder;
    public final Item item;
    public final int position;

    public ItemActionClickListener(ShowcaseSection.GridAdapter owner,
                                   ShowcaseSection.GridAdapter.GridViewHolder holder,
                                   Item item,
                                   int position) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        ShowcaseSection.GridAdapter outer = owner;
        RecyclerView.ViewHolder holder = this.holder;
        Item item = this.item;
        int i = this.position;
        // A one-element array holding an empty string is passed as the selected data, so the call
        // never receives null here.
        String[] selectedDataArr = new String[1];
        selectedDataArr[0] = "";
        // The position is the one captured when the listener was built, not read from the holder
        // at click time.
        AppUtils.onItemClick(holder.itemView.getContext(), item, i, selectedDataArr, outer.showcase.showcaseId);
    }
}
