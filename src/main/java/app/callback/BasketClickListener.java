/*
 * Click handler on the basket screen that shows the progress layout and then runs a cart mutation.
 * The outcome goes to a RealmObjectHelper built from the activity and the captured key and value.
 * With no network, the helper gets a failure carrying the no-internet message. With no current
 * checkout, it gets a failure with no arguments. Otherwise a mutation built from the cart query is
 * enqueued on the app's graph client with a CartMutationHandler.
 */
package app.callback;

import com.belrito.R;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.AppUtils;
import app.network.CartMutationHandler;
import handlers.CartQuery;
import query.GraphClient;
import graph.QueryCall;
import shop.BasketModels;

public final class BasketClickListener implements View.OnClickListener {
    public final CommonBasketActivity activity;
    public final String key;
    public final String value;

    public BasketClickListener(CommonBasketActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        CommonBasketActivity activity = this.activity;
        String key = this.key;
        String value = this.value;
        // Progress is made visible before the checks, so it is already on screen when either early
        // failure is delivered.
        activity.progressLayout.setVisibility(View.VISIBLE);
        RealmObjectHelper helper = new RealmObjectHelper(activity, key, value);
        if (!AppUtils.isNetworkAvailable(activity)) {
            helper.onResult(false,
                    new Object[]{BelritoApplication.instance.getResources()
                            .getString(R.string.application_alert_message_no_internet_content)
                    });
        } else if (BelritoApplication.instance.checkout == null) {
            // The empty array tells the missing-checkout failure apart from the offline one, which
            // carries one message string.
            helper.onResult(false, new Object[0]);

        } else {
            GraphClient client = BelritoApplication.instance.graphClient();
            BasketModels.CustomerPayload payload = BasketModels.createPayload(
                    AppUtils.fragmentSpecs(), CartQuery.INSTANCE
            );

            QueryCall call = client.mutate(payload);
            // The handler gets the same payload that was sent and the same helper, so the response
            // is reported to the helper used by the early failures.
            CartMutationHandler handler = new CartMutationHandler(payload, helper, 1);
            call.enqueue(handler);

        }

    }
}
