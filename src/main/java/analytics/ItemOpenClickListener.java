/*
 * Click listener that passes its stored ShowcaseEntry and the horizontal adapter's section to the
 * showcase's onItemClick.
 */
package analytics;

import android.view.View;

import app.model.ShowcaseEntry;

/** Opens a showcase entry from the horizontal adapter. */
public final class ItemOpenClickListener implements View.OnClickListener {
    public final ShowcaseSection.HorizontalAdapter owner;
    public final ShowcaseEntry item;

    public ItemOpenClickListener(ShowcaseSection.HorizontalAdapter owner, ShowcaseEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ShowcaseSection.HorizontalAdapter outer = owner;
        ShowcaseEntry item = this.item;
        // The section is read from the adapter when the click happens, not when the listener is
        // built.
        outer.showcase.onItemClick(item, outer.section);
    }
}
