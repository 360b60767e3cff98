package handlers;

import com.belrito.BelritoApplication;

/**
 * Follow-up of a login asked for by a product chat: the drawer and tab menus are read again when
 * their screens come back, so they show the signed-in entries.
 */
public final class ChatLoginAction implements Runnable {
    public static final ChatLoginAction INSTANCE = new ChatLoginAction();

    private ChatLoginAction() {
    }

    @Override
    public void run() {
        BelritoApplication.instance.menuNeedsRefresh = Boolean.TRUE;
        BelritoApplication.instance.menuReloadPending = true;
    }
}
