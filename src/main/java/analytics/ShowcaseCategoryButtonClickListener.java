package analytics;

import android.view.View;

import app.model.ShowcaseItem;

/**
 * Same behaviour as PresenterClickListener: a click opens the item's category with its id, sort
 * type and title.
 */
public final class ShowcaseCategoryButtonClickListener implements View.OnClickListener {
  public final ShowcaseSection presenter;
  public final ShowcaseItem item;

  public ShowcaseCategoryButtonClickListener(ShowcaseSection presenter, ShowcaseItem item) {
    this.presenter = presenter;
    this.item = item; }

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
