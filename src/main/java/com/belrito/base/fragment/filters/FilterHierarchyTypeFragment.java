/*
 * Shows one hierarchy filter as single-choice levels, keeping the page's ticks and the filter
 * screen's selected filters in step and marking the filters as changed on each tap.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonFiltersActivity;

import app.callback.ActionClickListener3;
import filter.FilterOption;

/**
 * The levels of a hierarchy filter (e.g. "Women > Shoes"): a level replaces the one chosen
 * before, and back returns to the filter list.
 */
public class FilterHierarchyTypeFragment extends FilterOptionsFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyButton.setOnClickListener(new ActionClickListener3(this, 2));
        return view;
    }

    @Override
    void toggle(FilterOption option) {
        CommonFiltersActivity activity = (CommonFiltersActivity) requireActivity();
        // Taken before anything is cleared, since afterwards every option would read as unticked
        // and a second tap could never untick the level.
        boolean chosen = isChosen(option);
        activity.clearFilter(filter.key);
        selectedOptions.clear();
        if (!chosen) {
            selectedOptions.add(option);
            activity.selectedFilters.add(option);
        }
        // Set on an untick too, since removing the level also changes the filters.
        activity.filtersChanged = true;
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
