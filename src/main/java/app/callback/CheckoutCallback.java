package app.callback;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

import app.network.ResultCallback;

/**
 * Kind 1: answer of resuming the customer's stored checkout after a login from the checkout flow.
 * Either way the login itself succeeded, so the progress hides and the login screen closes with
 * RESULT_OK (the basket reads its checkout when it comes back).
 */
public final class CheckoutCallback implements ResultCallback {
    public final Object target;
    public final int kind;

    public CheckoutCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        switch (kind) {
            default:
                CommonLoginActivity activity = (CommonLoginActivity) target;
                activity.runOnUiThread(() -> {
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                });
        }
    }
}
