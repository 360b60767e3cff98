/*
 * On each click, opens the "your_profile" section through ScanActivity.openSection, using the scan
 * activity given at construction.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ProfileClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public ProfileClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.openSection(activity, "your_profile");
    }
}
