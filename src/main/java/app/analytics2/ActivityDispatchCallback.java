/*
 * Adapts one captured object to three callback interfaces, and each entry point casts target to
 * its own type. As a player listener-set event it reports DRM keys loaded for the stored event
 * time. As a result callback it hands the outcome to a sign-up activity or a review fragment,
 * chosen by type. As a tab listener it opens the tapped position's menu item on the tab-bar
 * activity. A target of the wrong kind for the entry point used throws ClassCastException.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import app.callback.ResultRunnable;
import app.callback.SuccessRunnable;
import app.network.ResultCallback;
import app.review.ReviewResultRunnable;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ActivityDispatchCallback implements ListenerSet.Event, ResultCallback, ShopneyTabbar.OnTabListener {
    /**
     * Only onResult reads this: 1 means the sign-up activity, and every other value means the
     * review fragment.
     */
    public final int type;
    public final Object target;

    public ActivityDispatchCallback(Object o, int type) {
        this.type = type;
        this.target = o;
    }

    @Override
    public void invoke(Object o) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        ((AnalyticsListener) o).onDrmKeysLoaded(eventTime);
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
        switch (type) {
            case 1:
                CommonSignUpActivity activity1 = (CommonSignUpActivity) this.target;
                activity1.runOnUiThread(new ResultRunnable(activity1, z, 0));
                break;
            default:
                CommonReviewFragment fragment = (CommonReviewFragment) this.target;
                if (z) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ReviewResultRunnable(fragment, objArr, 2));
                    }
                } else if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new SuccessRunnable(fragment, objArr, 4));
                }
                break;
        }
    }

    /**
     * Type 3 (the tab-bar main screen's tabs): a tapped tab opens its menu entry.
     */
    @Override
    public void onTabSelected(int position) {
        ((Theme1MainTabbarActivity) this.target).selectMenuItem(position, null, false, null);
    }
}
