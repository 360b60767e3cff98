/*
 * Shows the review row filled from the activity's stored rating summary and makes the row open the
 * review screens. It must run after ratingSummary is set, which RatingLoadCallback does before
 * posting it.
 */
package app.theme1.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingUpdateRunnable implements Runnable {
    private final Theme1ProductDetailActivity activity;
    private final LinearLayout reviewContainer;
    private final TextView ratingCountText;
    private final MaterialRatingBar ratingBar;

    public RatingUpdateRunnable(Theme1ProductDetailActivity activity, LinearLayout linearLayout, TextView textView, MaterialRatingBar materialRatingBar) {
        this.activity = activity;
        this.reviewContainer = linearLayout;
        this.ratingCountText = textView;
        this.ratingBar = materialRatingBar;
    }

    @Override
    public final void run() {
        reviewContainer.setVisibility(View.VISIBLE);
        // updatedAt is shown in parentheses beside the stars, so 12 appears as "(12)".
        ratingCountText.setText("(" + activity.ratingSummary.updatedAt + ")");
        ratingBar.setRating(activity.ratingSummary.rate);
        // The row's click listener is set only here, so the row does not open reviews before a
        // summary has loaded.
        reviewContainer.setOnClickListener(new ReviewClickListener(activity));
    }
}
