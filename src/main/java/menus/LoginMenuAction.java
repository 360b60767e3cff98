package menus;

import android.app.Activity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import org.greenrobot.eventbus.EventBus;

import events.MenuReloadEvent;

/**
 * Follow-up of a login from a menu entry: the main screens' menus are read again, the entry that
 * asked for the login opens when the main screen is back, and the login closes with RESULT_OK.
 */
public final class LoginMenuAction implements Runnable {
    public final CommonLoginActivity activity;

    public LoginMenuAction(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The main screens read their menu again (a stopped tab bar when it is back), so the
        // signed-in entries ("log out") are there before the entry opens.
        EventBus.getDefault().post(new MenuReloadEvent());
        // The main screen is stopped under the login: it opens the entry when it is back. A login
        // left by back before its answer opens nothing later.
        if (!activity.isFinishing()) {
            BelritoApplication.instance.pendingMenuId = activity.menuItem;
        }
        activity.progressLayout.setVisibility(android.view.View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
