package menus;

import android.app.Activity;

import com.belrito.base.activity.CommonLoginActivity;

import app.callback.UiActionRunnable2;

/**
 * Follow-up of a login from a menu entry: the entry that asked for the login opens, and the login
 * screen closes with RESULT_OK.
 */
public final class LoginMenuAction implements Runnable {
    public final CommonLoginActivity activity;

    public LoginMenuAction(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.menuItem != null) {
            activity.handler.post(new UiActionRunnable2(activity, 0));
        }
        activity.progressLayout.setVisibility(android.view.View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
