package analytics;

import android.view.View;

import app.model.ShowcaseItem;

/**
 * Opens the item's category through the presenter with its id, sort type, title and the item
 * itself; the clicked view is ignored.
 */
public final class PresenterClickListener implements View.OnClickListener {
    public final ShowcaseSection presenter;
    public final ShowcaseItem item;

    public PresenterClickListener(ShowcaseSection presenter, ShowcaseItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Call the openSortedCategory method with the parent reference
        presenter.openSortedCategory(
                item.getCategoryId(),
                item.getSortType(),
                item.getCategoryTitle(),
                item
        );
    }
}
