/*
 * Receives the loaded rating summary, stores it on the activity, and schedules
 * RatingUpdateRunnable on the UI thread to fill the review views given here.
 */
package app.theme1.handlers;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.model.NumericConfig;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import app.network.ResultCallback;

public final class RatingLoadCallback implements ResultCallback {
    private final Theme1ProductDetailActivity activity;
    private final LinearLayout container;
    private final TextView ratingCountText;
    private final MaterialRatingBar ratingBar;

    public RatingLoadCallback(Theme1ProductDetailActivity activity, LinearLayout linearLayout, TextView textView, MaterialRatingBar materialRatingBar) {
        this.activity = activity;
        this.container = linearLayout;
        this.ratingCountText = textView;
        this.ratingBar = materialRatingBar;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // On failure nothing is stored or shown, so the review container keeps whatever visibility
        // it had.
        if (success) {
            // The summary is stored before the runnable is queued because that runnable and the
            // review click listener read it from the activity. A result of another type throws
            // ClassCastException here.
            activity.ratingSummary = (NumericConfig) results[0];
            activity.runOnUiThread(new RatingUpdateRunnable(activity, container, ratingCountText, ratingBar));
        }
    }
}
