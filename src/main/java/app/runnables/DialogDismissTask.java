package app.runnables;

import android.app.AlertDialog;

import com.belrito.theme1.activity.Theme1MainActivity;

import org.greenrobot.eventbus.EventBus;

import events.MenuRefreshEvent;

/**
 * Kind 3 (drawer main screen after a currency change): shows the currency label again, opens the
 * first menu entry again with the new prices and closes the loading dialog.
 */
public final class DialogDismissTask implements Runnable {

    public final Object target;
    public final Object value;
    public final int kind;

    public DialogDismissTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                Theme1MainActivity activity = (Theme1MainActivity) target;
                activity.setupCurrencyView();
                EventBus.getDefault().post(new MenuRefreshEvent());
                ((AlertDialog) value).dismiss();
        }
    }
}
