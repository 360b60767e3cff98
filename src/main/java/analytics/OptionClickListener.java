/*
 * Click listener that passes the stored option and item to the presenter's onItemClick. It does so
 * only when the item has a non-empty entries list, and the clicked view is unused.
 */
package analytics;

import android.view.View;

import app.model.ShowcaseEntry;
import app.model.ShowcaseItem;

public final class OptionClickListener implements View.OnClickListener {
  public final ShowcaseSection presenter;
  public final ShowcaseItem item;
  public final ShowcaseEntry option;

  public OptionClickListener(ShowcaseSection presenter, ShowcaseItem item, ShowcaseEntry option) {
    this.presenter = presenter;
    this.item = item;
    this.option = option; }

  @Override
  public final void onClick(View view) {
    // The null check comes first, so size() is never called on a null list and such clicks are
    // ignored.
    if (item.getEntries() != null && item.getEntries().size() > 0) {
      // Call the onItemClick method on the presenter
      presenter.onItemClick(option, item);
    }
  }
}
