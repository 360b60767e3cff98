package app.callback;

import com.belrito.R;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.LiveConfigActivity;

import analytics.AppDialogs;
import analytics.RealmHelper;
import handlers.RetryListener;
import webviews.DelayedRunnable;

/**
 * Hides the progress bar, then shows an error dialog chosen by errorCode. Every try-again button
 * routes to retryListener.
 */
public final class ConnectionErrorRunnable implements Runnable {
    public final LiveConfigActivity activity;
    public final int errorCode;
    public final RetryListener retryListener;

    @Override
    public final void run() {
        LiveConfigActivity instance = activity;
        int serverCode = errorCode;
        RetryListener retryClickListener = retryListener;
        // INVISIBLE keeps the bar's layout space.
        instance.progressBar.setVisibility(View.INVISIBLE);

        // Code 0 gets the generic error text.
        if (serverCode == 0) {
            AppDialogs appDialogs = new AppDialogs(instance);
            appDialogs.showMessageDialog(
                    instance.getString(R.string.ann_error_has_occured),
                    instance.getString(R.string.application_alert_button_title_try_again),
                    new com.google.android.exoplayer2.ui.v_2(retryClickListener, 2),
                    false);

        } else if (RealmHelper.getSettings(io.realm.m0_2.U()) != null && !TextUtils.isEmpty(RealmHelper.getSettings(io.realm.m0_2.U()).getWebShopUrl())) {
            AppDialogs appDialogs = new AppDialogs(instance);
            appDialogs.showMessageDialogWithAction(
                    instance.getString(R.string.no_connection_500_pop_up),
                    instance.getString(R.string.application_alert_button_title_try_again),
                    new androidx.core.app.a_2(retryClickListener, 4),
                    true,
                    instance.getString(R.string.no_connection_shop_web),
                    new DelayedRunnable(instance, 3));

        } else {
            AppDialogs appDialogs = new AppDialogs(instance);
            appDialogs.showMessageDialog(
                    instance.getString(R.string.no_connection_500_pop_up),
                    instance.getString(R.string.application_alert_button_title_try_again),
                    new RetryRunnable(retryClickListener, 1),
                    false);

        }

    }

    public ConnectionErrorRunnable(LiveConfigActivity activity, int errorCode, RetryListener retryListener) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.retryListener = retryListener;
    }
}
