/*
 * Runnable that closes a dialog and, when the result succeeded, opens the blog list screen with
 * params[0] as blog id and params[1] as blog name, then finishes the calling BelritoBaseActivity
 * if finishOnOpen is true. The screen opens only when params holds at least two entries, but the
 * finish step runs after a success either way.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class BlogListOpenTask implements Runnable {
  public final AlertDialog dialog;
  public final boolean success;
  public final Object[] params;
  public final Context context;
  public final Boolean finishOnOpen;

  public BlogListOpenTask(
          AlertDialog dialog,
          boolean success,
          Object[] params,
          Context context,
          Boolean finishOnOpen) {
    this.dialog = dialog;
    this.success = success;
    this.params = params;
    this.context = context;
    this.finishOnOpen = finishOnOpen;
  }

  @Override
  public final void run() {
    // The dialog is dismissed before the success check, so a failed result only closes the dialog.
    dialog.dismiss();
    if (success) {
      if (params != null && params.length > 1) {
        // Both extras are cast from Object, so non-String entries throw ClassCastException here.
        Intent intent = new Intent(context, CommonBlogActivity.class);
        intent.putExtra("blogId", (String) params[0]);
        intent.putExtra("blogName", (String) params[1]);
        context.startActivity(intent);
      }
      // finishOnOpen must not be null when context is a BelritoBaseActivity, since it is unboxed.
      if (context instanceof BelritoBaseActivity && finishOnOpen) {
        ((BelritoBaseActivity) context).finish();
      }
    }
  }
}
