/*
 * Holds the address-choosing activity and makes its address list layout VISIBLE only on the
 * animation start callback. The end, cancel and repeat callbacks keep the adapter's empty
 * defaults.
 */
package app.callback;

import android.view.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Shows the address list as its fade-in starts.
 */
public class AddressLoadingListener extends AnimatorListenerAdapter {

    public final CommonChooseAdressActivity activity;

    public AddressLoadingListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator result) {
        // This runs at the start rather than at the end, so a fade-in has a visible view to draw
        // for its whole run.
        activity.addressListLayout.setVisibility(View.VISIBLE);

    }
}
