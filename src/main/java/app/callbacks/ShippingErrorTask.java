/*
 * Shows the shipping screen's warning dialog. The message is args[0] when args has at least one
 * element; otherwise it is the generic error string. The title and button text are upper-cased
 * string resources, and a ShippingEnableTask for the same fragment is passed to the dialog along
 * with false.
 */
package app.callbacks;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AppDialogs;

public final class ShippingErrorTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingErrorTask(CommonShippingFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public final void run() {
        int i = CommonShippingFragment.PAGE_SIZE;
        // args[0] is cast to String, so callers put the error text first; null args, as sent by
        // the step callback, give the generic message.
        new AppDialogs(fragment.getSafeContext()).showIconAlert(
                R.drawable.warning_icon,
                fragment.getString(R.string.alert_title_warning).toUpperCase(),
                (args != null && args.length > 0)
                        ? (String) args[0]
                        : fragment.getString(R.string.ann_error_has_occured),
                fragment.getString(R.string.button_title_ok).toUpperCase(),
                new ShippingEnableTask(fragment), false);
    }
}
