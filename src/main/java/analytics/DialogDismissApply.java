package analytics;

import android.app.AlertDialog;
import android.content.Context;

import app.model.Item;

/**
 * Closes the dialog first, then opens the stored product's page (AppUtils.onItemClick) with the
 * index, values and key, but only when apply is true.
 */
public final class DialogDismissApply implements Runnable {
  public final AlertDialog dialog;
  public final boolean apply;
  public final Context context;
  public final Item product;
  public final int index;
  public final String[] values;
  public final String key;

  public DialogDismissApply(
          AlertDialog dialog,
          boolean apply,
          Context context,
          Item product,
          int index,
          String[] values,
          String key) {
    this.dialog = dialog;
    this.apply = apply;
    this.context = context;
    this.product = product;
    this.index = index;
    this.values = values;
    this.key = key;
  }

  @Override
  public final void run() {
    dialog.dismiss();
    if (apply) {
      AppUtils.onItemClick(context, product, index, values, key);
    }
  }
}
