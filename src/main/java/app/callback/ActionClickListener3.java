/*
 * Dispatches a click to one of three actions by the kind stored at construction: back navigation
 * on a showcase URL screen, a review vote from a list row, or back navigation through a filter
 * fragment's host activity. Any kind other than 0 or 1 takes the last branch, so the target must
 * be of the class its kind casts to.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

/**
 * Click listener shared by several screens; {@code kind} selects the action and {@code target}
 * holds the screen or holder it acts on.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind)  {
            case 0:
                CommonShowcaseUrlActivity commonShowcaseUrlActivity =
                        (CommonShowcaseUrlActivity) this.target;
                commonShowcaseUrlActivity.onBackPressed();
                break;
            case 1:
                final ReviewListAdapter.ReviewHolder reviewHolder =
                        (ReviewListAdapter.ReviewHolder) this.target;
                ReviewListAdapter adapter = reviewHolder.adapter;
                // Sends a vote with true as the flag for the review at the holder's dataset
                // position; that position must still index the adapter's list, or get throws.
                ReviewListAdapter.sendReviewVote(adapter, adapter.context, adapter.reviews.get(reviewHolder.itemPositionInDataset), true);
                // both vote buttons are disabled once a vote has been sent
                reviewHolder.likeButton.setEnabled(false);
                reviewHolder.likeButton.setAlpha(0.5f);
                reviewHolder.dislikeButton.setEnabled(false);
                reviewHolder.dislikeButton.setAlpha(0.5f);
                break;
            default:
                FilterHierarchyTypeFragment filterHierarchyTypeFragment =
                        (FilterHierarchyTypeFragment) this.target;
                // Back is handled by the host activity rather than by the fragment.
                filterHierarchyTypeFragment.getActivity().onBackPressed();
                break;
        }
    }
}
