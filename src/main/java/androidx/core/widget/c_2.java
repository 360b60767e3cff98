package androidx.core.widget;

import android.view.View;

import app.callback.AddressWebViewClient;

/**
 * UI-thread tasks, chosen by kind. Kind 1: the hidden checkout page took the local pickup choice,
 * so the address screen stops showing its loader and shows the pickup list. Kind 2: a dialog button's action, run once the
 * dialog is gone (a null action does nothing).
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((AddressWebViewClient) target).activity.progressBar.setVisibility(View.GONE);
                ((AddressWebViewClient) target).activity.pickUpRecyclerView.setVisibility(View.VISIBLE);
                return;
            default:
                Runnable action = (Runnable) target;
                if (action != null) {
                    action.run();
                }
        }
    }
}
