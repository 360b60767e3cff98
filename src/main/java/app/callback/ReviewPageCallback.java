/*
 * Handles one page of reviews. Whatever the outcome, it hides the progress view on the UI thread.
 * On success it advances currentPage, stores totalCount, posts the results for display, and may
 * request the next page from the updated offset.
 */
package app.callback;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

import app.network.ResultCallback;

public final class ReviewPageCallback implements ResultCallback {
    public final CommonReviewListActivity activity;
    public final int page;

    public ReviewPageCallback(CommonReviewListActivity commonReviewListActivity, int page) {
        this.activity = commonReviewListActivity;
        this.page = page;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonReviewListActivity commonReviewListActivity = activity;
        int offset = page;
        commonReviewListActivity.runOnUiThread(new ActionRunnable2(commonReviewListActivity, 0));
        if (success) {
            commonReviewListActivity.currentPage += 1;
            ProductReviewResponseWrapper reviewResponse = (ProductReviewResponseWrapper) results[0];
            commonReviewListActivity.totalCount = reviewResponse.a();
            commonReviewListActivity.runOnUiThread(new PermissionReviewRunnable(commonReviewListActivity, results, 1));
            // Example: an offset of 4 plus 3 entries from b() gives a size of 7. With totalCount
            // 50 and shownCount 40 the target is 10, so the next page loads from offset 7.
            int size = offset + reviewResponse.b().size();
            // Keep loading until a page of at most 10 remaining reviews is filled
            if (size < (commonReviewListActivity.totalCount - commonReviewListActivity.shownCount > 9 ? 10 : commonReviewListActivity.totalCount - commonReviewListActivity.shownCount)) {
                commonReviewListActivity.loadReviews(commonReviewListActivity.currentPage, size);
            }
        }
    }
}
