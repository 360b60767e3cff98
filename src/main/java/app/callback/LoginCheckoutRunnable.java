/*
 * Finishes the login-for-checkout flow by hiding the progress layout. Only on success does it open
 * the next checkout screen and finish the login activity. When web checkout is enabled app-wide,
 * the web checkout screen opens. Otherwise the activity's own useWebCheckout flag chooses between
 * web checkout and the address-choosing screen.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;

import analytics.AppUtils;

public final class LoginCheckoutRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean success;

    @Override
    public final void run() {
        CommonLoginActivity instance = activity;
        boolean success = this.success;
        instance.progressLayout.setVisibility(View.GONE);
        // On failure nothing else happens and the login activity stays open.
        if (success) {
            if (AppUtils.isWebCheckoutEnabled()) {
                instance.startActivity(
                        new Intent(instance, CommonWebCheckoutActivity.class));
            } else {
                instance.startActivity((instance.useWebCheckout ?
                        new Intent(instance, CommonWebCheckoutActivity.class)
                        : new Intent(instance, CommonChooseAdressActivity.class)
                ));

            }
            instance.finish();
        }

    }

    public LoginCheckoutRunnable(CommonLoginActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }
}
