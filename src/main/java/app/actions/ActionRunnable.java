package app.actions;

import android.app.Activity;

import com.belrito.base.fragment.CommonEditProfileFragment;

import analytics.WebCheckoutWebViewClient;

/**
 * What runs once a success dialog is closed; kind picks it and the type target must have:
 * 5 the saved profile page goes back to the profile, any other kind closes the web checkout
 * (WebCheckoutWebViewClient) after its order is placed.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            Activity activity = ((CommonEditProfileFragment) target).getActivity();
            // A page already left has nothing to go back from.
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            ((WebCheckoutWebViewClient) target).activity.finish();
        }
    }
}
