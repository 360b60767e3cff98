/*
 * On each click, opens the "push_notification" section through ScanActivity.openSection, using the
 * scan activity given at construction.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class PushNotificationClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public PushNotificationClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.openSection(activity, "push_notification");
    }
}
