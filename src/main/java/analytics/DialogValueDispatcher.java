/*
 * Moves each result from whichever thread calls onResult onto the main looper. It wraps the flag
 * and params in a BlogOpenTask, together with the stored dialog, context and finish flag. That
 * task then dismisses the dialog and opens the article.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.network.ResultCallback;

public final class DialogValueDispatcher implements ResultCallback {
  public final AlertDialog dialog;
  public final Context context;
  public final Boolean finishOnOpen;

  public DialogValueDispatcher(AlertDialog dialog, Context context, Boolean finishOnOpen) {
    this.dialog = dialog;
    this.context = context;
    this.finishOnOpen = finishOnOpen; }

  @Override
  public final void onResult(boolean success, Object[] params) {
    new Handler(Looper.getMainLooper()).post(new BlogOpenTask(
            dialog,
            success,
            context,
            params,
            finishOnOpen
    ));
  }
}
