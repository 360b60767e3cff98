/*
 * Shows a message on the order screen: it hides the loading view, then opens a warning-icon alert
 * whose title and OK label are upper-cased.
 */
package app.callbacks;

import com.belrito.R;
import android.view.View;

import com.belrito.base.fragment.CommonOrderFragment;

import analytics.AppDialogs;

public final class OrderAlertRunnable implements Runnable {
    public final CommonOrderFragment orderFragment;
    public final Object[] args;

    public OrderAlertRunnable(CommonOrderFragment fragment, Object[] args) {
        orderFragment = fragment;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonOrderFragment owner = orderFragment;
        Object[] values = args;

       owner.loadingView.setVisibility(View.GONE);
        // args needs at least one element. values[0] is shown through String.valueOf, so a null
        // entry appears as the text "null".
        new AppDialogs(owner.getBaseActivity())
                .showIconAlert(R.drawable.warning_icon,
                        owner.getString(R.string.alert_title_warning)
                                .toUpperCase(),
                        String.valueOf(values[0]),
                        owner.getString(R.string.button_title_ok)
                                .toUpperCase(), null, false);
    }
}
