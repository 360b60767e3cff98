/*
 * Result callback that ignores the argument array and posts a DeferredRefreshTask carrying the
 * flag to the main looper. As a result, showThenHideProgress runs on the UI thread, and only when
 * the flag is true.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import app.network.ResultCallback;

public final class RefresherValueDispatcher implements ResultCallback {
  public final CheckoutWebViewClient refresher;

  public RefresherValueDispatcher(CheckoutWebViewClient refresher) {
    this.refresher = refresher; }

  @Override
  public final void onResult(boolean apply, Object[] unused) {
    new Handler(Looper.getMainLooper()).post(new DeferredRefreshTask(refresher, apply));
  }
}
