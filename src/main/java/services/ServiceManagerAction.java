package services;

import com.belrito.BelritoApplication;

/**
 * Follow-up of a login asked for by a service link (the home screen opens anew with the link's
 * product or category): the drawer and tab menus are read again, with the signed-in entries.
 */
public final class ServiceManagerAction implements Runnable {
    public static final ServiceManagerAction INSTANCE = new ServiceManagerAction();

    private ServiceManagerAction() {
    }

    @Override
    public void run() {
        BelritoApplication.instance.menuNeedsRefresh = Boolean.TRUE;
        BelritoApplication.instance.menuReloadPending = true;
    }
}
