/*
 * Dispatches a click to one of six actions, chosen by type, and casts target to what each needs.
 * The actions are lowering a variant quantity, showing language options, leaving the order note or
 * sign-up screen, clearing rating filter choices, or moving an ExoPlayer forward.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

public final class QuantityAndNavClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public QuantityAndNavClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ChooseVariantActivity chooseVariantActivity = (ChooseVariantActivity) target;
                int quantity = Integer.parseInt(chooseVariantActivity.quantityText.getText().toString());
                // This button never takes the quantity below 1, so "1" stays "1" and "4" becomes
                // "3". Text that is not a number makes parseInt throw.
                if (quantity > 1) {
                    quantity--;
                }
                chooseVariantActivity.quantityText.setText(String.valueOf(quantity));
                return;
            case 1:
                ((CommonChooseLanguageAndCurrencyActivity) target).showLanguageOptions();
                return;
            case 2:
                ((CommonOrderNoteActivity) target).onBackPressed();
                return;
            case 3:
                ((CommonSignUpActivity) target).onBackPressed();
                return;
            case 4:
                FilterRatingTypeFragment filterRatingTypeFragment = (FilterRatingTypeFragment) target;
                filterRatingTypeFragment.selectedOptions.clear();
                // Only the fragment's own selection is cleared, and the whole list redraws. The
                // filters activity is not updated here.
                filterRatingTypeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                return;
            default:
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) target;
                // Seeks forward 10000 ms, which is ten seconds, from the current position.
                player.seekTo(player.getCurrentPosition() + 10000L);
                return;
        }
    }
}
