/*
 * Click handler that dismisses the host's current dialog and, 500 ms later on the main thread,
 * posts the stored action wrapped in an a_2.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class DismissAndRunClickListener implements View.OnClickListener {
    public final AppDialogs activity;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        AppDialogs activity = this.activity;
        Runnable action = this.action;
        activity.currentDialog.dialog.dismiss();
        // The delay starts only after dismiss() has returned, and the main looper keeps the posted
        // work on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.core.app.a_2(action, 7), 500);
    }

    public DismissAndRunClickListener(AppDialogs appDialogs, Runnable runnable) {
        this.activity = appDialogs;
        this.action = runnable;
    }
}
