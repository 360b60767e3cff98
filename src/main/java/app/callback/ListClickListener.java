/*
 * Dispatches a click to one of six actions, chosen by type, and casts target to what each branch
 * needs. The actions are raising a variant quantity, showing currency options, leaving the order
 * note screen, clicking a list's first row, applying rating filters, or dismissing the current
 * dialog.
 */
package app.callback;

import android.view.View;
import android.widget.ListView;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

import analytics.AppDialogs;

public final class ListClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ListClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ChooseVariantActivity chooseVariantActivity = (ChooseVariantActivity) target;
                // Adds one to the shown quantity, so "3" becomes "4". Text that is not a whole
                // number makes parseInt throw NumberFormatException.
                chooseVariantActivity.quantityText.setText(String.valueOf(Integer.parseInt(chooseVariantActivity.quantityText.getText().toString()) + 1));
                return;
            case 1:
                ((CommonChooseLanguageAndCurrencyActivity) target).showCurrencyOptions();
                return;
            case 2:
                ((CommonOrderNoteActivity) target).onBackPressed();
                return;
            case 3:
                ListView listView = (ListView) target;
                // Simulates a tap on row 0 by building that row's view from the adapter, so the
                // list's item click listener runs as it would for a user tap. The adapter needs at
                // least one item.
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, listView.getAdapter().getItemId(0));
                return;
            case 4:
                FilterRatingTypeFragment filterRatingTypeFragment = (FilterRatingTypeFragment) target;
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).clearFilterSelections(filterRatingTypeFragment.filter);
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).selectedFilters.addAll(filterRatingTypeFragment.selectedOptions);
                ((CommonFiltersActivity) filterRatingTypeFragment.getActivity()).filtersChanged = true;
                filterRatingTypeFragment.getActivity().onBackPressed();
                return;
            default:
                ((AppDialogs) target).currentDialog.dialog.dismiss();
                return;
        }
    }
}
