package app.review;

import com.belrito.base.fragment.CommonReviewFragment;

import app.callback.DispatchRunnable;

/**
 * A request of the checkout's review step was answered yes, on the UI thread. Kind 2: the
 * checkout changed, so the review's totals are shown again as they are now.
 */
public final class ReviewResultRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final Object[] values;
    public final int kind;

    public ReviewResultRunnable(CommonReviewFragment fragment, Object[] values, int kind) {
        this.fragment = fragment;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                new DispatchRunnable(fragment, 2).run();
        }
    }
}
