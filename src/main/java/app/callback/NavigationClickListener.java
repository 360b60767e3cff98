/*
 * Click handler that acts on target according to mode. Modes 0 and 1 pass a back press to a photo
 * viewer or a size guide. Any other value hands a colour-type filter fragment's selection to the
 * filters activity and then goes back. Every branch casts target without a check, so the target
 * must match its mode.
 */
package app.callback;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;

import java.util.ArrayList;

import filter.FilterOption;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public NavigationClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CommonShowPhotoActivity activity = (CommonShowPhotoActivity) target;
                ((ComponentActivity) activity).onBackPressed();
                return;
            }
            case 1: {
                SizeGuideActivity sizeGuideActivity = (SizeGuideActivity) target;
                ((ComponentActivity) sizeGuideActivity).onBackPressed();
                return;
            }
            // removeFilter is called with the fragment's filter key before the selected options
            // are appended. filtersChanged is then set, and all of this happens before the back
            // press leaves the fragment.
            default: {
                FilterColorTypeFragment colorTypeFragment = (FilterColorTypeFragment) target;
                ((CommonFiltersActivity) colorTypeFragment.getActivity()).removeFilter(colorTypeFragment.filterKey);
                CommonFiltersActivity 
                        commonFiltersActivity = (CommonFiltersActivity) colorTypeFragment.getActivity();
                ArrayList<FilterOption> arrayList2 = colorTypeFragment.selectedOptions;
                commonFiltersActivity.selectedFilters.addAll(arrayList2);
                ((CommonFiltersActivity) colorTypeFragment.getActivity()).filtersChanged = true;
                colorTypeFragment.getActivity().onBackPressed();
                return;
            }
        }
    }
}
