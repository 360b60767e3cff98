/*
 * Passes a search result to the UI thread. It runs a ProductLoadTask on the search activity with
 * the success flag, the results, the search key and the filter result callback captured at
 * construction.
 */
package app.callback;

import app.network.ResultCallback;

import analytics.FilterResultCallback;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

public final class SearchResultCallback implements ResultCallback {
    public final IntegrationSearchFilterActivity activity;
    public final String searchKey;
    public final FilterResultCallback listener;

    public SearchResultCallback(IntegrationSearchFilterActivity integrationSearchFilterActivity, String str, FilterResultCallback callback) {
        this.activity = integrationSearchFilterActivity;
        this.searchKey = str;
        this.listener = callback;
    }

    @Override
    public final void onResult(boolean z, final Object[] objArr) {
        final IntegrationSearchFilterActivity integrationSearchFilterActivity = this.activity;
        final String str = this.searchKey;
        final FilterResultCallback callback = this.listener;
        // No result handling happens here; the flag and array reach the task unchanged.
        integrationSearchFilterActivity.runOnUiThread(new ProductLoadTask(integrationSearchFilterActivity, z, objArr, str, callback));
    }
}
