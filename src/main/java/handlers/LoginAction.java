package handlers;

import com.belrito.BelritoApplication;

/**
 * Follow-up of a login started from the checkout flow: the drawer and tab menus are read again
 * when their screens come back, so they show the signed-in entries.
 */
public final class LoginAction implements Runnable {
    public static final LoginAction INSTANCE = new LoginAction();

    private LoginAction() {
    }

    @Override
    public void run() {
        BelritoApplication.instance.menuNeedsRefresh = Boolean.TRUE;
        BelritoApplication.instance.menuReloadPending = true;
    }
}
