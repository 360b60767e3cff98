/*
 * On click, hands the host's current dialog to DialogUtils.dismissAndNewHandler and, after 500 ms,
 * runs the stored action through a DispatchRunnable.
 */
package analytics;

import android.view.View;

import app.callback.DispatchRunnable;
import app.callback.DialogUtils;

public final class QuestionYesClickListener implements View.OnClickListener {
    public final AppDialogs activity;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        AppDialogs activity = this.activity;
        Runnable action = this.action;
        // The delay is counted from this click on the Handler that dismissAndNewHandler returns.
        DialogUtils.dismissAndNewHandler(activity.currentDialog.dialog).postDelayed(new DispatchRunnable(action, 4), 500);
    }

    public QuestionYesClickListener(AppDialogs appDialogs, Runnable runnable) {
        this.activity = appDialogs;
        this.action = runnable;
    }
}
