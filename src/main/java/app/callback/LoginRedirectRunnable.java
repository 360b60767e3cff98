package app.callback;

import android.content.Intent;

import com.belrito.base.activity.CommonLoginActivity;

import analytics.AppUtils;

/**
 * Kind 0: after a login that named a screen to go on to ("redirectType": basket, checkout ...),
 * that screen opens.
 */
public final class LoginRedirectRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public LoginRedirectRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                CommonLoginActivity activity = (CommonLoginActivity) target;
                Class<?> screen = AppUtils.getActivityClass(activity.redirectType, true);
                if (screen != null) {
                    activity.startActivity(new Intent(activity, screen));
                }
        }
    }
}
