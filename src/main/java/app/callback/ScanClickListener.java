/*
 * Forwards a tap to ScanActivity's static handleOption with the held activity and the option
 * "message".
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ScanClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public ScanClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.handleOption(activity, "message");
    }
}
