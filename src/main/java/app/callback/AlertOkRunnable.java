/*
 * Carries out one of four follow-ups to an alert, chosen by the kind given at construction:
 * posting an open-menu event for the login screen's menu item, resuming the scanner, restoring the
 * shipping form's continue button, or running a wrapped Runnable. Kinds above 2 all take the last
 * branch.
 */
package app.callback;

import android.view.View;
import events.OpenMenuItemEvent;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ScanActivity.PlayStoreDialogListener;
import com.belrito.base.fragment.CommonShippingFragment;

public final class AlertOkRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AlertOkRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        Runnable runnable;
        CommonLoginActivity commonLoginActivity;
        switch (this.kind) {
            case 0:
                commonLoginActivity = (CommonLoginActivity) this.target;
                // The menu item stored on the login activity is posted to the default event bus
                // for its subscribers.
                org.greenrobot.eventbus.EventBus.getDefault().post(new OpenMenuItemEvent(commonLoginActivity.menuItem));
                return;
            case 1:
                // Here the target is the scan screen's Play Store dialog listener, and scanning
                // resumes on the activity it holds.
                ScanActivity.resumeScanning(((PlayStoreDialogListener) this.target).scanActivity);
                return;
            case 2:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                // Re-enables continue and hides the progress layout. The fragment's activity must be a
                // CommonCheckoutActivity, or the cast throws.
                commonShippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
            default:
                // A null wrapped runnable is accepted and simply does nothing.
                runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
