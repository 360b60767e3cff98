package menus;

import android.app.Activity;

import com.belrito.base.activity.CommonLoginActivity;

import org.greenrobot.eventbus.EventBus;

import app.callback.UiActionRunnable2;
import events.MenuReloadEvent;

/**
 * Follow-up of a login from a menu entry: the main screens' menus are read again, the entry that
 * asked for the login opens, and the login screen closes with RESULT_OK.
 */
public final class LoginMenuAction implements Runnable {
    public final CommonLoginActivity activity;

    public LoginMenuAction(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The main screens read their menu again now, so the signed-in entries ("log out") are
        // there before the entry opens.
        EventBus.getDefault().post(new MenuReloadEvent());
        if (activity.menuItem != null) {
            activity.handler.post(new UiActionRunnable2(activity, 0));
        }
        activity.progressLayout.setVisibility(android.view.View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
