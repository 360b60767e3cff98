/*
 * Runnable that RefresherValueDispatcher posts to the main looper; it calls showThenHideProgress
 * only when apply is true and does nothing otherwise.
 */
package analytics;

public final class DeferredRefreshTask implements Runnable {
  public final CheckoutWebViewClient refresher;
  public final boolean apply;

  public DeferredRefreshTask(CheckoutWebViewClient refresher, boolean apply) {
    this.refresher = refresher;
    this.apply = apply; }

  @Override
  public final void run() {
    if (apply) {
      refresher.showThenHideProgress();
    }
  }
}
