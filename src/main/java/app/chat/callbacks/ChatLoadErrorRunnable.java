/*
 * Shows the outcome of a failed chat load or authentication on the message screen. It must run on
 * the UI thread because it changes views. A 404 goes to AppUtils.handleNotFound; any other status
 * offers a warning dialog with a try-again button.
 */
package app.chat.callbacks;

import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;

import analytics.AppDialogs;
import analytics.AppUtils;

import com.belrito.R;

public final class ChatLoadErrorRunnable implements Runnable {

    public final MessageScreenActivity activity;
    public final int statusCode;

    public ChatLoadErrorRunnable(MessageScreenActivity activity, int statusCode) {
        this.activity = activity;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        // The progress bar is hidden before either branch, so a failed load never leaves it
        // showing.
        activity.progressBar.setVisibility(View.GONE);
        if (statusCode == 404) {
            AppUtils.handleNotFound(activity);
        } else {
            // Only this branch re-enables the send button. The retry button runs a k_2 built from
            // the activity.
            activity.sendButton.setEnabled(true);
            new AppDialogs(activity).showErrorDialog(
                    activity.getString(R.string.alert_title_warning).toUpperCase(),
                    activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.application_alert_button_title_try_again).toUpperCase(),
                    new androidx.core.view.k_2(activity, 3), true);
        }
    }
}
