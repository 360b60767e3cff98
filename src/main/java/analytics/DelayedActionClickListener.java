/*
 * Click handler that dismisses the dialog held by AppDialogs, then after 500 ms posts a wrapper
 * built from the stored action.
 */
package analytics;

import android.os.Handler;
import android.view.View;

public final class DelayedActionClickListener implements View.OnClickListener {
    public final AppDialogs dialogContext;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        AppDialogs dialogContext = this.dialogContext;
        Runnable runnable = this.action;
        dialogContext.currentDialog.dialog.dismiss();
        // new Handler() binds to the calling thread's looper, and click callbacks run on the main
        // thread, so the delayed wrapper runs there too.
        new Handler().postDelayed(new androidx.core.widget.a_2(runnable, 3), 500);
    }

    public DelayedActionClickListener(AppDialogs dialogContext, Runnable action) {
        this.dialogContext = dialogContext;
        this.action = action;
    }
}
