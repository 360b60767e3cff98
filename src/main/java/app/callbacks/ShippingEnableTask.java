/*
 * Restores the shipping step after an error alert by re-enabling the continue button and hiding
 * the checkout activity's progress layout.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingEnableTask implements Runnable {

    public ShippingEnableTask(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    public final CommonShippingFragment fragment;

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        // The fragment must be attached to a CommonCheckoutActivity, or the cast on the next line
        // fails.
        fragment.continueButton.setEnabled(true);
        ((CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(View.GONE);
    }

}
