/*
 * Runs one of three UI actions chosen by an action code. Code 0 starts the basket activity,
 * resolved through AppUtils, from a context target. Code 1 hides the checkout progress view
 * through a shipping fragment's host activity. Any other code refreshes the main screen's content.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AppUtils;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

public final class NavigationRunnable implements Runnable {
    public final int action;
    public final Object target;

    public NavigationRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            Context context = (Context) this.target;
            context.startActivity(new Intent(context, AppUtils.getActivityClass("basket", false)));
        } else if (i != 1) {
            ((Theme1MainActivity) this.target).refreshContent();
        } else {
            ((CommonCheckoutActivity) ((CommonShippingFragment) this.target).getActivity()).progressView.setVisibility(View.GONE);
        }
    }
}
