/*
 * Opens a fixed app store listing through AppUtils.openUrl, using the activity context of the scan
 * screen held by the given dialog listener.
 */
package app.callback;

import com.belrito.base.activity.ScanActivity.PlayStoreDialogListener;

import analytics.AppUtils;

public final class OpenPlayStoreRunnable implements Runnable {
    public final PlayStoreDialogListener listener;

    public OpenPlayStoreRunnable(PlayStoreDialogListener playStoreDialogListener, String str) {
        this.listener = playStoreDialogListener;
    }

    @Override
    public final void run() {
        AppUtils.openUrl(listener.scanActivity.getActivityContext(), "https://play.google.com/store/apps/details?id=com.example.preview");
    }
}
