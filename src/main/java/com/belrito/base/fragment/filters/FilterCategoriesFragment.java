/*
 * Lists the categories as single-choice options and writes the pick straight to the filter
 * screen's categoryId instead of its selected filters; the apply button gets its own listener.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonFiltersActivity;

import app.callback.CategoryClickListener;
import filter.FilterOption;

/**
 * The categories a list can be narrowed to; the one ticked replaces the list's category when the
 * filter screen closes.
 */
public class FilterCategoriesFragment extends FilterOptionsFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyButton.setOnClickListener(new CategoryClickListener(this, 2));
        return view;
    }

    @Override
    void toggle(FilterOption option) {
        CommonFiltersActivity activity = (CommonFiltersActivity) requireActivity();
        // Read before the ticks are cleared: tapping the ticked category clears categoryId, and
        // any other tap makes that category the only one ticked.
        activity.categoryId = isChosen(option) ? null : option.value;
        selectedOptions.clear();
        // An option with a null value leaves categoryId null, so nothing stays ticked.
        if (activity.categoryId != null) {
            selectedOptions.add(option);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
