/*
 * Click handler shared by two uses. Kind 0 dismisses the current AppDialogs dialog and schedules
 * the action after 500 ms. Every other kind forwards a showcase item's link type, link value and
 * title, plus the item itself, to ShowcaseSection.handleItemClick.
 */
package analytics;

import android.os.Handler;
import android.view.View;

import app.model.ShowcaseItem;

/**
 * Kind 0 expects an AppDialogs owner and a Runnable argument. Any other kind expects a
 * ShowcaseSection and a ShowcaseItem, and a mismatch throws ClassCastException.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given instance always takes the same branch.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DialogClickListener(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppDialogs dialogContext = (AppDialogs) this.owner;
                Runnable runnable = (Runnable) this.argument;
                // The dialog is dismissed before the delay starts, so the action runs only after
                // the dialog is gone.
                dialogContext.currentDialog.dialog.dismiss();
                new Handler().postDelayed(new com.appsflyer.internal.b_2(runnable, 3), 500);
                return;
            default:
                ShowcaseSection showcaseSection = (ShowcaseSection) this.owner;
                ShowcaseItem showcaseItem = (ShowcaseItem) this.argument;
                showcaseSection.handleItemClick(showcaseItem.getLinkType(), showcaseItem.getLinkValue(), showcaseItem.getTitle(), showcaseItem);
                return;
        }
    }
}
