/*
 * Runs one of four UI actions, chosen by kind, on the object held in ref. Each branch casts ref to
 * the type it needs, so ref must match kind or the cast throws ClassCastException. Kind 0 hides a
 * review list's progress view, kind 1 goes back from a product customization screen, and kind 2
 * asks for the phone call permission. Any other kind refreshes shipping on a fragment.
 */
package app.callback;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object ref;

    public ActionRunnable2(Object ref, int kind) {
        this.kind = kind;
        this.ref = ref;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CommonReviewListActivity) ref).progressView.setVisibility(View.GONE);
                return;
            case 1:
                ((CustomizeProductDetailActivity) ref).onBackPressed();
                return;
            case 2:
                Activity activity = (Activity) ((BelritoBaseActivity) ref).getActivityContext();
                // The permission is requested with request code 203 only when no rationale should
                // be shown. When one should be shown, this branch does nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CALL_PHONE")) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, 203);
                }
                return;
            default:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) ref;
                commonShippingFragment.refreshShipping();
                return;
        }
    }
}
