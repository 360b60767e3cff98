/*
 * On click, logs a PHONE quick action with the number and email, then hands the host's current
 * dialog to DialogUtils.dismissAndNewHandler and schedules a PermissionReviewRunnable with the
 * email.
 */
package analytics;

import android.view.View;

import java.util.Objects;

import app.callback.DialogUtils;
import app.callback.PermissionReviewRunnable;

public final class PhoneClickListener implements View.OnClickListener {
    public final AppDialogs activity;
    public final Integer phoneNumber;
    public final String email;

    @Override
    public final void onClick(View view) {
        AppDialogs activity = this.activity;
        Integer phoneNumber = this.phoneNumber;
        String email = this.email;
        Objects.requireNonNull(activity);
        // Tracking comes first, so it is recorded right away, while the follow-up runs only after
        // 500 ms on the returned Handler.
        EventTracker.getInstance().trackQuickAction(phoneNumber, "PHONE", email);
        DialogUtils.dismissAndNewHandler(activity.currentDialog.dialog).postDelayed(new PermissionReviewRunnable(activity, email, 2), 500);
    }

    public PhoneClickListener(AppDialogs appDialogs, Integer num, String str) {
        this.activity = appDialogs;
        this.phoneNumber = num;
        this.email = str;
    }
}
