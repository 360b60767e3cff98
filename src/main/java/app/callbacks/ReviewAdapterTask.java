/*
 * Installs a new ReviewAdapter on the fragment's review list. On success it uses the list in
 * result[0], otherwise the fallback reviews given at construction.
 */
package app.callbacks;

import com.belrito.base.fragment.ReviewLoadCallback;

import java.util.ArrayList;
import java.util.List;

public final class ReviewAdapterTask implements Runnable {

    public ReviewAdapterTask(ReviewLoadCallback callback,boolean success,Object[] result,ArrayList fallbackReviews) {
        this.callback = callback;
        this.success = success;
        this.result = result;
        this.fallbackReviews = fallbackReviews;
    }

    public final ReviewLoadCallback callback;
    public final boolean success;
    public final Object[] result;
    public final ArrayList fallbackReviews;

    @Override
    public final void run() {
        ReviewLoadCallback callback = this.callback;
        boolean success = this.success;
        Object[] result = this.result;
        ArrayList fallbackReviews = this.fallbackReviews;
        if (success) {
            // Success requires a non-null result holding a List at index 0; each run builds a
            // fresh adapter instead of updating the old one.
            callback.fragment.reviewRecyclerView.setAdapter(callback.fragment.new ReviewAdapter((List) result[0]));
        } else {
            callback.fragment.reviewRecyclerView.setAdapter(callback.fragment.new ReviewAdapter(fallbackReviews));
        }
    }

}
