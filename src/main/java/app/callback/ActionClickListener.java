package app.callback;

import android.view.View;

import analytics.AppUtils;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import scanner.ScannerBuilder;

/**
 * One listener class serves several screens. The action value chooses the branch and fixes the
 * runtime type that target must have. A mismatch throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(BelritoBaseActivity belritoBaseActivity, int i) {
        this.action = i;
        this.target = belritoBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is the basket notice, 1 is preview-login back, 2 is the barcode scanner, and any other
        // value is chat-list back.
        int i = this.action;
        if (i == 0) {
            CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
            AppUtils.hideKeyboard(commonBasketActivity);
            // 8 is View.GONE.
            commonBasketActivity.noticeLayout.setVisibility(8);
        } else if (i != 1) {
            if (i != 2) {
                ChatListScreen chatListScreen = (ChatListScreen) this.target;
                chatListScreen.onBackPressed();
                return;
            }
            IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
            ScannerBuilder scannerBuilder = new ScannerBuilder(integrationSearchFilterActivity);
            // The scanner opens CaptureActivityPortrait with its orientation left unlocked.
            scannerBuilder.captureActivity = CaptureActivityPortrait.class;
            scannerBuilder.setOrientationLocked(false);
            scannerBuilder.start();
        } else {
            ((CommonPreviewLoginActivity) this.target).onBackPressed();
        }
    }
}
