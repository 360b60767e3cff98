package analytics;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

import app.model.ShowcaseEntry;
import app.task.DelayedRunnable;

/**
 * Click listener that, depending on mode, either dismisses the dialog and runs an action later,
 * or opens a showcase entry.
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Mode 0 expects an AppDialogs owner and a Runnable action. Any other mode expects a
     * ShowcaseSection.CircleAdapter and a ShowcaseEntry. A mismatched pair throws
     * ClassCastException on click.
     */
    public final int mode;
    public final Object owner;
    public final Object action;

    public DismissClickListener(Object owner, Object action, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AppDialogs lVar = (AppDialogs) owner;
                Runnable runnable = (Runnable) action;
                lVar.currentDialog.dialog.dismiss();
                if (runnable != null) {
                    // The dialog is dismissed first and the action runs 500 ms later. Any
                    // exception here, such as a context that is not a BelritoBaseActivity, is
                    // logged and the action is posted on the main looper instead.
                    try {
                        ((BelritoBaseActivity) lVar.context).getHandler().postDelayed(new DelayedRunnable(runnable, 5), 500);
                    } catch (Exception e) {
                        Log.w("DismissClickListener", "Could not post action on activity handler", e);
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(runnable, 5), 500);
                    }
                }
                break;
            }
            default: {
                ShowcaseSection.CircleAdapter circleAdapter = (ShowcaseSection.CircleAdapter) owner;
                ShowcaseEntry showcaseEntry = (ShowcaseEntry) action;
                circleAdapter.showcase.onItemClick(showcaseEntry, circleAdapter.section);
                return;
            }
        }
    }
}
