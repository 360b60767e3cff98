/*
 * Forwards a network result to the UI thread of the owner's activity by wrapping the success flag
 * and the result array in a ResultRunnable.
 */
package app.callback;

import app.network.ResultCallback;

public final class ResultForwardCallback implements ResultCallback {
    public final SearchQueryListener owner;

    public ResultForwardCallback(SearchQueryListener productInfoRealmProxy) {
        this.owner = productInfoRealmProxy;
    }

    @Override
    public final void onResult(boolean z, final Object[] objArr) {
        this.owner.activity.runOnUiThread(new ResultRunnable(z, objArr));
    }
}
