package tasks;

import com.belrito.base.fragment.CommonReviewFragment;

import app.callback.DispatchRunnable;

/**
 * Kind 1: a request of the order review step succeeded (RequestCallback; key names the request):
 * the review's totals are shown again from the checkout as it is now.
 */
public final class ReviewResultTask implements Runnable {
    public final Object target;
    public final String key;
    public final int kind;

    public ReviewResultTask(Object target, String key, int kind) {
        this.target = target;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonReviewFragment fragment = (CommonReviewFragment) target;
        new DispatchRunnable(fragment, 2).run();
    }
}
