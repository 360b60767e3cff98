/*
 * Click listener that opens a showcase item's category: it passes the item's category id, sort key
 * and title, plus the item itself, to the section's openSortedCategory.
 */
package analytics;

import android.view.View;

import app.model.ShowcaseItem;

public final class ShowcaseItemCategoryClickListener implements View.OnClickListener {
    public final ShowcaseSection presenter;
    public final ShowcaseItem item;

    @Override
    public final void onClick(View v) {
        ShowcaseSection presenter = this.presenter;
        ShowcaseItem item = this.item;
        presenter.openSortedCategory(item.getCategoryId(), item.getSortKey(), item.getTitle(), item);
    }

    public ShowcaseItemCategoryClickListener(ShowcaseSection showcaseSection, ShowcaseItem showcaseItem) {
        this.presenter = showcaseSection;
        this.item = showcaseItem;
    }
}
