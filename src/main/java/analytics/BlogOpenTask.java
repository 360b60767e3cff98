/*
 * Runnable that closes a dialog and, on success, opens the article detail screen with params[0] as
 * article id, then finishes the calling BelritoBaseActivity when finishOnOpen is true.
 * DialogValueDispatcher posts it to the main looper. Unlike the list task, params is not
 * length-checked, so a null or empty array throws on success.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class BlogOpenTask implements Runnable {
  public final AlertDialog dialog;
  public final boolean success;
  public final Context context;
  public final Object[] params;
  public final Boolean finishOnOpen;

  public BlogOpenTask(
          AlertDialog dialog,
          boolean success,
          Context context,
          Object[] params,
          Boolean finishOnOpen) {
    this.dialog = dialog;
    this.success = success;
    this.context = context;
    this.params = params;
    this.finishOnOpen = finishOnOpen;
  }

  @Override
  public final void run() {
    // The dialog is dismissed first, so a failure ends with the dialog closed and nothing opened.
    dialog.dismiss();
    if (success) {
      Intent intent = new Intent(context, BlogArticleDetailActivity.class);
      intent.putExtra("articleId", (String) params[0]);
      context.startActivity(intent);
      // finishOnOpen must not be null when context is a BelritoBaseActivity, since it is unboxed
      // here.
      if (context instanceof BelritoBaseActivity && finishOnOpen) {
        ((BelritoBaseActivity) context).finish();
      }
    }
  }
}
