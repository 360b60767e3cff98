/*
 * Loads or refreshes the basket according to the app's checkout state, then calls refreshBasket on
 * every path. If checkout is not ready, it loads the first stored cart id when there is one. If
 * the cart is empty or no category ids are stored, it posts follow-up work to the UI thread.
 * Otherwise it updates the basket with the stored category ids and the refresh flag.
 */
package app.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

import analytics.RealmHelper;

public final class BasketLoadRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean refresh;

    @Override
    public final void run() {
        CommonBasketActivity instance = activity;
        boolean refresh = this.refresh;
        Set<String> cartIds = null;
        if (!BelritoApplication.instance.isCheckoutReady()) {
            cartIds = BelritoApplication.instance.getCartIds();
            if (cartIds != null) {
                // Only the first id produced by the set's stream is loaded, and the second
                // argument is always true.
                instance.loadCart((String) cartIds.stream().findFirst().get(), true);
            }
        } else if (BelritoApplication.instance.isCartEmpty() || RealmHelper.getCategoryIds() == null) {
            instance.runOnUiThread(new com.appsflyer.internal.m_2(instance, 2));
        } else {
            instance.updateBasket(RealmHelper.getCategoryIds(), refresh);
        }
        // This runs after every branch, including the one that only posts work to the UI thread,
        // so it can run before that posted work.
        instance.refreshBasket();
    }

    public BasketLoadRunnable(CommonBasketActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
}
