/*
 * Click listener that dismisses the owner's current dialog and then runs the given action, which
 * must be non-null.
 */
package analytics;

import android.view.View;

public class DismissAndRunNowClickListener implements View.OnClickListener {
    public final AppDialogs owner;
    public final Runnable action;

    public DismissAndRunNowClickListener(AppDialogs owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        owner.currentDialog.dialog.dismiss();
        action.run();
    }
}
