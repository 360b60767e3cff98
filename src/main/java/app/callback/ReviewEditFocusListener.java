/*
 * Restyles a review edit field as its focus changes. On gaining focus the hint takes color_34 and
 * the surrounding frame takes color_59. On losing focus the frame returns to the divider color.
 */
package app.callback;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoEditText;

import com.belrito.R;

public final class ReviewEditFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoEditText editText;
    public final FrameLayout container;

    /**
     * The activity supplies the color resources, and the edit text and frame are the two views
     * restyled. All three are fixed for this listener.
     */
    public ReviewEditFocusListener(CommonCreateReviewListActivity commonCreateReviewListActivity, BelritoEditText belritoEditText, FrameLayout frameLayout) {
        this.activity = commonCreateReviewListActivity;
        this.editText = belritoEditText;
        this.container = frameLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CommonCreateReviewListActivity commonCreateReviewListActivity = activity;
        BelritoEditText belritoEditText = editText;
        FrameLayout frameLayout = container;
        if (hasFocus) {
            belritoEditText.setHintTextColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_34));
            frameLayout.setBackgroundColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_59));
            return;
        }
        // Losing focus resets only the frame, so the hint keeps the color it was given on focus.
        frameLayout.setBackgroundColor(commonCreateReviewListActivity.getResources().getColor(R.color.base_divider));
    }
}
