/*
 * Shows the splash screen's connection error dialog after hiding its progress bar. An errorCode of
 * 0 shows a generic error warning. For any other code, if stored settings hold a non-empty web
 * shop URL, a message dialog offers both a retry and a web-shop action. Without that URL, a plain
 * connection warning with retry is shown. In all three dialogs the retry button wraps the captured
 * retry listener in a BasketActionRunnable.
 */
package app.callback;

import com.belrito.R;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.SplashActivity;

import analytics.AppDialogs;
import analytics.RealmHelper;
import l3.w_2;
import webviews.DelayedRunnable;

public final class ConnectionErrorRunnable implements Runnable {
    public final SplashActivity activity;
    public final int errorCode;
    public final w_2 retryListener;

    @Override
    public final void run() {
        SplashActivity instance = activity;
        int serverCode = errorCode;
        w_2 retryClickListener = retryListener;
        // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
        instance.progressBar.setVisibility(View.INVISIBLE);

        if (serverCode == 0) {
            AppDialogs appDialogs = new AppDialogs(instance);
            appDialogs.showWarningDialog(
                    instance.getString(R.string.ann_error_has_occured),
                    instance.getString(R.string.application_alert_button_title_try_again),
                    new BasketActionRunnable(retryClickListener, 1),
                    false);

        } else if (RealmHelper.getSettings(io.realm.Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(RealmHelper.getSettings(io.realm.Realm.getDefaultInstance()).getWebShopUrl())) {
            // Reached only for a nonzero code when settings exist and their web shop URL is
            // neither null nor empty.
            AppDialogs appDialogs = new AppDialogs(instance);
            // Unlike the two warning dialogs, this one also takes the web-shop label and a
            // DelayedRunnable on the splash activity as a second action.
            appDialogs.showMessageDialogWithAction(
                    instance.getString(R.string.no_connection_500_pop_up),
                    instance.getString(R.string.application_alert_button_title_try_again),
                    new BasketActionRunnable(retryClickListener, 1),
                    true,
                    instance.getString(R.string.no_connection_shop_web),
                    new DelayedRunnable(instance, 3));

        } else {
            // Reached for a nonzero code when settings are missing or their web shop URL is null
            // or empty.
            AppDialogs appDialogs = new AppDialogs(instance);
            appDialogs.showWarningDialog(
                    instance.getString(R.string.no_connection_500_pop_up),
                    instance.getString(R.string.application_alert_button_title_try_again),
                    new BasketActionRunnable(retryClickListener, 1),
                    false);

        }

    }

    public ConnectionErrorRunnable(SplashActivity activity, int errorCode, w_2 retryListener) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.retryListener = retryListener;
    }
}
