/*
 * Handles the result of a review request. On success it records the review id in the adapter's
 * shared voted set and posts a ConfigUpdateRunnable carrying the added flag. On failure it posts a
 * MultiActionRunnable. Both run on the review list activity's UI thread.
 */
package app.handlers;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import app.network.ResultCallback;

public final class ReviewAddCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean added;

    public ReviewAddCallback(ReviewListAdapter adapter, ProductReview review, boolean added) {
        this.adapter = adapter;
        this.review = review;
        this.added = added;
    }

    @Override
    public final void onResult(boolean status, Object... obj) {
        if (status) {
            // The id is recorded on the callback's own thread, before the UI work is queued.
            ReviewListAdapter.votedReviewIds.add(review.getId());
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new ConfigUpdateRunnable(adapter, added, review, 0));
        } else {
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new MultiActionRunnable(adapter, 0));
        }
    }
}
