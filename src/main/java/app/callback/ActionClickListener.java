/*
 * Handles clicks for several screens, using an action code fixed at construction. Code 0 hides the
 * keyboard and the notice layout on a basket screen, 1 goes back on a preview-login screen, 2
 * opens a barcode scanner, and any other code goes back on a chat list. The target is cast to the
 * type each code needs, so a mismatched pairing fails with a ClassCastException on click.
 */
package app.callback;

import android.view.View;

import analytics.AppUtils;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.google.zxing.integration.android.IntentIntegrator;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The stored activity must be the subclass that the action code expects.
     */
    public ActionClickListener(BelritoBaseActivity belritoBaseActivity, int i) {
        this.action = i;
        this.target = belritoBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
            AppUtils.hideKeyboard(commonBasketActivity);
            commonBasketActivity.noticeLayout.setVisibility(View.GONE);
        } else if (i != 1) {
            if (i != 2) {
                ChatListScreen chatListScreen = (ChatListScreen) this.target;
                chatListScreen.onBackPressed();
                return;
            }
            IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
            IntentIntegrator scannerBuilder = new IntentIntegrator(integrationSearchFilterActivity);
            scannerBuilder.setCaptureActivity(CaptureActivityPortrait.class);
            // Lets the scanner rotate with the device.
            scannerBuilder.setOrientationLocked(false);
            scannerBuilder.initiateScan();
        } else {
            ((CommonPreviewLoginActivity) this.target).onBackPressed();
        }
    }
}
