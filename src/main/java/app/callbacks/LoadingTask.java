package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Kind 0: a request of the order review step answered (RequestCallback), whatever its result: the
 * review's loading view goes.
 */
public final class LoadingTask implements Runnable {
    public final Object target;
    public final int kind;

    public LoadingTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonReviewFragment fragment = (CommonReviewFragment) target;
        fragment.loadingView.setVisibility(View.GONE);
    }
}
