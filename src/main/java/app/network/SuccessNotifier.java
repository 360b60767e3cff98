/*
 * Reports a finished operation to the callback: on success it resets the app state through
 * AppUtils.resetAppState before passing true; otherwise it passes false without resetting.
 */
package app.network;

import analytics.AppUtils;

import analytics.BooleanCallback2;

public final class SuccessNotifier implements Runnable {
    public final boolean success;

    public final BooleanCallback2 callback;

    public SuccessNotifier(boolean success, BooleanCallback2 callback) {
        this.success = success;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        BooleanCallback2 callback = this.callback;
        if(success) {
            AppUtils.resetAppState();
            callback.onResult(true);
            return;
        }
        callback.onResult(false);
    }
}
