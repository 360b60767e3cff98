/*
 * Click handler with two uses. Kind 0 dismisses the current AppDialogs dialog and runs an
 * ActionRunnable wrapping the action after 500 ms. Other kinds open a product page with the item's
 * getNoteOrEmpty value, the owner view's context and the source label SHOWCASE.
 */
package analytics;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.callback.ActionRunnable;
import app.model.ShowcaseItem;

public final class ShowcaseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ShowcaseClickListener(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.owner;
        Object obj2 = this.argument;
        // Kind 0 needs an AppDialogs owner and a Runnable argument. Other kinds need a ViewGroup
        // owner and a ShowcaseItem argument. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                AppDialogs dialogContext = (AppDialogs) obj;
                Runnable runnable = (Runnable) obj2;
                dialogContext.currentDialog.dialog.dismiss();
                // Dismissal comes first, so the wrapped action starts 500 ms after the dialog is
                // gone.
                new Handler().postDelayed(new ActionRunnable(runnable, 3), 500);
                return;
            default:
                String noteOrEmpty = ((ShowcaseItem) obj2).getNoteOrEmpty();
                Context context = ((ViewGroup) obj).getContext();
                AppUtils.openProductPage(context, noteOrEmpty, null, null, null, null, "SHOWCASE");
                return;
        }
    }
}
