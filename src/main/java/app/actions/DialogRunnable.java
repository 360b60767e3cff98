package app.actions;

import android.app.Activity;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * What runs once the order-success dialog of the review step is closed (kind 7): the checkout
 * screen closes, the order being placed.
 */
public final class DialogRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DialogRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = ((CommonReviewFragment) target).getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
