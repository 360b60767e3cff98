/*
 * Sends the shipping mutation when both preconditions hold, and reports otherwise. With a non-null
 * tag and force set, it builds a customer payload from the app's fragment specs and a
 * ShippingMutationQuery of url, the fragment's shipping address and the request. It then enqueues
 * the payload on the application's GraphQL client, with a MutationCallback that passes the
 * response to a SearchFilterHandler for the fragment and customer. In any other case it runs a
 * ConfigTaskRunnable of kind 2 with args on the UI thread.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import api.MutationCallback;
import app.analytics2.SearchFilterHandler;
import app.analytics2.ShippingMutationQuery;
import shop.BasketModels;
import graph.QueryCall;
import app.model.Customer;
import app.task.ConfigTaskRunnable;
import analytics.AppUtils;

public final class ShippingLoadTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final String tag;
    public final boolean force;
    public final BasketModels.ShippingInput request;
    public final String url;
    public final Customer callback;
    public final Object[] args;

    @Override
    public final void run() {
        CommonShippingFragment fragment   = this.fragment;
        String tag        = this.tag;
        boolean force     = this.force;
        BasketModels.ShippingInput            request         = this.request;
        String url        = this.url;
        Customer callback = this.callback;
        Object[] args     = this.args;

        int pageSize = CommonShippingFragment.PAGE_SIZE;

        if (tag != null && force) {
            // The address is read from the fragment when the task runs, not when it was built, so
            // edits made in between are included.
            BasketModels.AddressInput address = fragment.shippingAddress;

            BasketModels.CustomerPayload payload = BasketModels.createPayload(
                    AppUtils.fragmentSpecs(), new ShippingMutationQuery(url, address, request));

            SearchFilterHandler handler = new SearchFilterHandler(fragment, callback);

            QueryCall call = BelritoApplication.instance.graphClient().mutate(payload);

            MutationCallback responseCallback = new MutationCallback(payload, handler);

            call.enqueue(responseCallback);

        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(
                    new ConfigTaskRunnable(fragment, args, 2));
        }
    }

    public ShippingLoadTask(CommonShippingFragment fragment, String tag,
                            boolean force, BasketModels.ShippingInput request, String url, Customer callback, Object[] args) {
        this.fragment = fragment;
        this.tag      = tag;
        this.force    = force;
        this.request  = request;
        this.url      = url;
        this.callback = callback;
        this.args     = args;
    }
}
