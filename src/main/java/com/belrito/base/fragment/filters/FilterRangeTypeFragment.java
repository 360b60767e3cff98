/*
 * Shows a minimum and maximum price field for one range filter, with the list's price bounds from
 * the arguments as hints and a range chosen earlier filled in. The chosen range is read from the
 * filter screen's selected filters as one "min:max" value; the apply and reset buttons get their
 * own listeners.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.BelritoTextView;

import java.util.Locale;

import app.callback.MixedClickListener;
import app.callback.ToolbarClickListener;
import filter.Filter;
import filter.FilterOption;

/**
 * The price range of a list (argument "filter", and "minPrice"/"maxPrice" for its bounds): two
 * fields, empty for "no bound", shown with the bounds as hints and with a range chosen before.
 */
public class FilterRangeTypeFragment extends BaseFragment {

    public Filter filter;
    public String filterName;
    public EditText minInput;
    public EditText maxInput;
    /**
     * Boxed, but set from the arguments in onCreateView, so it is not null after that.
     */
    public Float minPrice;
    public Float maxPrice;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_range, container, false);
        Bundle args = requireArguments();
        filter = (Filter) args.getSerializable("filter");
        filterName = filter.key;
        // Missing bounds read as 0, so the hint then shows 0.00.
        minPrice = args.getFloat("minPrice", 0f);
        maxPrice = args.getFloat("maxPrice", 0f);
        ((BelritoTextView) view.findViewById(R.id.rangeTitleTv)).setText(filter.title);
        minInput = view.findViewById(R.id.minInput);
        maxInput = view.findViewById(R.id.maxInput);
        // A fixed US locale keeps the hint's decimal point a dot whatever the device language,
        // e.g. 12.5 shows as 12.50.
        minInput.setHint(String.format(new Locale("en", "US"), "%.2f", minPrice));
        maxInput.setHint(String.format(new Locale("en", "US"), "%.2f", maxPrice));
        // A range chosen before ("min:max") fills the fields.
        for (FilterOption chosen : ((CommonFiltersActivity) requireActivity()).selectedFilters) {
            // The value is split at its first colon: "10:50" fills 10 and 50, and "10:" fills 10
            // with an empty maximum; if several entries match, the last one wins.
            if (filterName.equals(chosen.key) && !TextUtils.isEmpty(chosen.value) && chosen.value.contains(":")) {
                minInput.setText(chosen.value.substring(0, chosen.value.indexOf(':')));
                maxInput.setText(chosen.value.substring(chosen.value.indexOf(':') + 1));
            }
        }
        view.findViewById(R.id.rangeApplyBtn).setOnClickListener(new MixedClickListener(this, 3));
        view.findViewById(R.id.rangeResetBtn).setOnClickListener(new ToolbarClickListener(this, 4));
        return view;
    }
}
