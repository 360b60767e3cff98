/*
 * Opens a review screen for the current product, picking the screen from the stored rating
 * summary's updatedAt value.
 */
package app.theme1.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class ReviewClickListener implements android.view.View.OnClickListener {
    private final Theme1ProductDetailActivity activity;

    public ReviewClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When updatedAt is 0, the create-review screen opens with only the product id. Any other
        // value opens the review list, which also receives the whole summary as the
        // "rating_summary" extra.
        if (activity.ratingSummary.updatedAt.longValue() == 0) {
            Intent intent = new Intent(activity, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, CommonReviewListActivity.class);
            intent.putExtra("rating_summary", activity.ratingSummary);
            intent.putExtra("productId", activity.productId);
            activity.startActivity(intent);
        }
    }
}
