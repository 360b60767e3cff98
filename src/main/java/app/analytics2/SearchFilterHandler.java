/*
 * Serves three roles through two shared fields that are read by the method called. As a filter
 * result callback it records a product search, passes the results on to a wrapped callback, then
 * updates the activity's item count label. As a result callback it schedules a shipping save or a
 * checkout sync for a shipping fragment. As a listener-set event it reports a released video
 * decoder by name.
 */
package app.analytics2;

import com.belrito.R;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import analytics.EventTracker;
import analytics.FilterResultCallback;
import app.callbacks.CheckoutSyncTask;
import app.callbacks.ShippingSaveTask;
import app.model.Customer;
import app.network.ResultCallback;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SearchFilterHandler implements ListenerSet.Event, FilterResultCallback, ResultCallback {
    /**
     * A CommonShippingFragment, a CommonSearchFilterActivity or an event time, depending on the
     * method called.
     */
    public final Object context;
    /**
     * A Customer, the wrapped FilterResultCallback or the decoder name String, matching the role
     * of context.
     */
    public final Object target;



    public SearchFilterHandler(Object obj, Object obj2) {
        this.context = obj;
        this.target = obj2;
    }

    /**
     * The result is handled on the fragment's activity UI thread, with the customer captured at
     * construction.
     * A created address (the form opened none) goes to ShippingSaveTask, an edited one to
     * CheckoutSyncTask.
     */
    @Override
    public final void onResult(boolean z, Object[] objArr) {
        Object obj = this.context;
        Object obj2 = this.target;
        CommonShippingFragment fragment = (CommonShippingFragment) obj;
        Customer customer = (Customer) obj2;
        // A result that comes after the fragment left its activity is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(fragment.shippingAddress == null ? new ShippingSaveTask(fragment, z, customer, objArr) : new CheckoutSyncTask(fragment, z, customer, objArr));
    }

    @Override
    public final void onResult(List list, String str, Integer num, Boolean bool, List list2, int i) {
        Object obj = this.context;
        Object obj2 = this.target;
        CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) obj;
        FilterResultCallback filterResultCallback = (FilterResultCallback) obj2;
        EventTracker eventTracker = EventTracker.getInstance();
        String str2 = commonSearchFilterActivity.searchQuery;
        // A null list counts as zero results for both the tracking call and the forwarded count.
        eventTracker.trackProductSearch(str2, list != null ? list.size() : 0);
        // The num argument is dropped: the wrapped callback gets the list size in its place, while
        // i passes through unchanged.
        filterResultCallback.onResult(list, str, list != null ? list.size() : 0, bool, list2, i);
        // The label uses i, not the list size. For i = 12 it reads "12 " followed by the items
        // string.
        commonSearchFilterActivity.itemCountText.setText(i + " " + commonSearchFilterActivity.getString(R.string.search_filter_text_items));
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.context;
        ((AnalyticsListener) obj).onVideoDecoderReleased(eventTime, (String) this.target);
    }
}
