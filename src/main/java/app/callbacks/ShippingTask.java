package app.callbacks;

import android.view.View;

import com.appsflyer.internal.AFa1dSDK;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AppDialogs;
import app.callback.ShippingRetryTask;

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
            // Shows the no-internet dialog, whose retry action is a ShippingRetryTask for the same
            // fragment.
            case 0:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                new AppDialogs(shippingFragment.getSafeContext()).showNoInternetDialog(new ShippingRetryTask(shippingFragment,1), true, null);
                return;
            // Re-enables continue and hides the progress overlay. The fragment must be attached to
            // a CommonCheckoutActivity.
            case 1:
                CommonShippingFragment checkoutFragment = (CommonShippingFragment) this.target;
                checkoutFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) checkoutFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                return;
        }
        // Any other type treats target as AFa1dSDK.
        AFa1dSDK.f((AFa1dSDK) this.target);
    }

}
