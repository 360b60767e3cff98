/*
 * Ends a basket update by hiding the progress layout and clearing the static isUpdating flag on
 * the basket activity class. When built with showError true, it also clears the app's cart and
 * shows a basket dialog with the activity's basket message.
 */
package app.callback;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.AppDialogs;

public final class BasketHideRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean showError;

    @Override
    public final void run() {
        CommonBasketActivity instance = activity;
        boolean showError = this.showError;
        instance.progressLayout.setVisibility(View.GONE);
        // The flag is static, so clearing it here affects the whole class, not just this instance.
        CommonBasketActivity.isUpdating = false;
        if (showError) {
            BelritoApplication.instance.clearCart();
            (new AppDialogs(instance.getContext())).showBasketDialog(instance.getBasketMessage());
        }
    }

    public BasketHideRunnable(CommonBasketActivity activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }
}
