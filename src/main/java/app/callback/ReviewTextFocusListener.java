/*
 * Restyles a review label as focus changes on the watched view. On gaining focus the text takes
 * color_59 and the icon is tinted with the divider color through AppUtils.tintDrawable. On losing
 * focus the text returns to color_34.
 */
package app.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;

import analytics.AppUtils;
import com.belrito.R;

public final class ReviewTextFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    public final Drawable icon;

    /**
     * The activity supplies the color resources, and the text view and drawable are the items
     * restyled.
     */
    public ReviewTextFocusListener(CommonCreateReviewListActivity commonCreateReviewListActivity, BelritoTextView belritoTextView, Drawable drawable) {
        this.activity = commonCreateReviewListActivity;
        this.textView = belritoTextView;
        this.icon = drawable;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CommonCreateReviewListActivity commonCreateReviewListActivity = activity;
        BelritoTextView belritoTextView = textView;
        Drawable drawable = icon;
        if (hasFocus) {
            belritoTextView.setTextColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_59));
            AppUtils.tintDrawable(drawable, commonCreateReviewListActivity.getResources().getColor(R.color.base_divider));
            return;
        }
        // Losing focus restores only the text color, so the icon keeps the tint it was given on
        // focus.
        belritoTextView.setTextColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_34));
    }
}
