/*
 * Switches the basket's product route when a toggle changes: checked applies
 * AppPlugin.replaceProductRoute, unchecked has the application restore the route, and both cases
 * then refresh the basket and the adapter's items.
 */
package app.callback;

import android.widget.CompoundButton;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.model.AppPlugin;

/** Reacts to the checked state of a {@link CommonBasketActivity} toggle. */
public final class BasketCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final CommonBasketActivity activity;

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        CommonBasketActivity act = activity;
        boolean isChecked2 = isChecked;
        if (isChecked2) {
            AppPlugin.replaceProductRoute(act.productRoute);
            act.refreshBasket();
        } else {
            BelritoApplication.instance.restoreProductRoute(act.productRoute);
            act.refreshBasket();
        }
        // Runs after either branch, so the list is refreshed with the route just set.
        act.basketAdapter.refreshItems();
    }

    public BasketCheckedListener(CommonBasketActivity activity) {
        this.activity = activity;
    }
}
