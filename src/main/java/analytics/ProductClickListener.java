/*
 * Click listener that sends its ShowcaseEntry and the grid adapter's section to the showcase's
 * onItemClick.
 */
package analytics;

import android.view.View;

import app.model.ShowcaseEntry;

/** Opens a showcase entry from the grid adapter. */
public final class ProductClickListener implements View.OnClickListener {
    public final ShowcaseSection.GridAdapter owner;
    public final ShowcaseEntry item;

    public ProductClickListener(ShowcaseSection.GridAdapter owner, ShowcaseEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View it) {
        // Both the showcase and the section are read from the adapter when the click happens.
        owner.showcase.onItemClick(item, owner.section);
    }
}
