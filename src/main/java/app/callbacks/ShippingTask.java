package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AppDialogs;
import dialogs.DialogAction;

/**
 * The type field picks the action and fixes what target must be. A mismatched target throws
 * ClassCastException at the cast.
 */
public final class ShippingTask implements Runnable {

    public ShippingTask(Object target,int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch(this.type) {
            // Shows the no-internet dialog, whose retry action is DialogAction kind 1 for the same
            // fragment.
            case 0:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                new AppDialogs(shippingFragment.getSafeContext()).showNoInternetDialog(new DialogAction(shippingFragment,1), true, null);
                return;
            // Re-enables continue and hides the progress overlay. The fragment must be attached to
            // a CommonCheckoutActivity.
            case 1:
                CommonShippingFragment checkoutFragment = (CommonShippingFragment) this.target;
                checkoutFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) checkoutFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
        }
        // Any other type was AppsFlyer's own task (AFa1dSDK.f), merged in by the shrinker; the
        // SDK runs it itself.
    }

}
