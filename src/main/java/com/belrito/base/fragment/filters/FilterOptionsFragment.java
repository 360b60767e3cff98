/*
 * Lists the options of one filter passed in the arguments, with a tick for each one already chosen
 * on the filter screen, and lets the shopper tick and untick them. Ticks live in selectedOptions
 * and are matched by value; OptionAdapter draws each option from filter.options and sends taps to
 * toggle, which subclasses override for single-choice filters, while swatchOf lets a subclass add
 * a colour swatch. Subclasses call this onCreateView first and then attach their own apply button
 * listener, which is what hands the ticks back to the screen.
 */
package com.belrito.base.fragment.filters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import filter.Filter;
import filter.FilterOption;

/**
 * A page of the filter screen that lists one filter's values to tick (argument "filter"). The
 * ticks start from the options already chosen; each page's apply button hands them to the screen
 * its own way.
 */
public class FilterOptionsFragment extends BaseFragment {

    public Filter filter;
    public String filterKey;
    public String filterName;
    public ArrayList<FilterOption> selectedOptions = new ArrayList<>();
    public RecyclerView recyclerView;
    public View progressView;
    public BelritoTextView applyButton;
    public BelritoTextView clearButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_options, container, false);
        filter = (Filter) requireArguments().getSerializable("filter");
        filterKey = filter.key;
        filterName = filter.key;
        ((BelritoTextView) view.findViewById(R.id.optionsTitleTv)).setText(filter.title);
        // Only entries with this filter's key are copied, so ticks from other filters on the
        // screen stay out; a filter without a key starts with none.
        for (FilterOption chosen : ((CommonFiltersActivity) requireActivity()).selectedFilters) {
            if (filter.key != null && filter.key.equals(chosen.key)) {
                selectedOptions.add(chosen);
            }
        }
        recyclerView = view.findViewById(R.id.optionsRv);
        progressView = view.findViewById(R.id.optionsProgress);
        applyButton = view.findViewById(R.id.optionsApplyBtn);
        clearButton = view.findViewById(R.id.optionsClearBtn);
        // Clearing empties this page's ticks only; the screen's selected filters are not touched
        // here.
        clearButton.setOnClickListener(v -> {
            selectedOptions.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setAdapter(new OptionAdapter(this));
        return view;
    }

    boolean isChosen(FilterOption option) {
        for (FilterOption chosen : selectedOptions) {
            // Matching is by value, not by object, so an option rebuilt with the same value still
            // reads as ticked; a chosen entry with a null value matches nothing.
            if (chosen.value != null && chosen.value.equals(option.value)) {
                return true;
            }
        }
        return false;
    }

    /** Ticks an option, or unticks it. */
    void toggle(FilterOption option) {
        if (isChosen(option)) {
            // Removes every entry with that value, so duplicates copied from the screen's list
            // also go.
            selectedOptions.removeIf(chosen -> chosen.value != null && chosen.value.equals(option.value));
        } else {
            selectedOptions.add(option);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The swatch colour of a value, when the value names one. */
    @Nullable
    Integer swatchOf(FilterOption option) {
        return null;
    }

    static final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final FilterOptionsFragment fragment;

        OptionAdapter(FilterOptionsFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterOption option = fragment.filter.options.get(position);
            CheckedTextView title = holder.itemView.findViewById(R.id.optionTitleTv);
            // A positive count is shown after the label, e.g. "Red (3)"; a count of zero or less
            // shows the label alone.
            title.setText(option.count > 0 ? option.label + " (" + option.count + ")" : option.label);
            title.setChecked(fragment.isChosen(option));
            View swatch = holder.itemView.findViewById(R.id.optionSwatch);
            Integer colour = fragment.swatchOf(option);
            // The base swatchOf returns null, so plain option lists hide the swatch.
            swatch.setVisibility(colour != null ? View.VISIBLE : View.GONE);
            if (colour != null) {
                swatch.setBackgroundColor(colour);
            }
            holder.itemView.setOnClickListener(v -> fragment.toggle(option));
        }

        @Override
        public int getItemCount() {
            return fragment.filter.options.size();
        }
    }

    static Integer parseColour(String name) {
        try {
            // The text is trimmed, lower-cased and stripped of spaces before parsing; an unknown
            // name or bad hex code throws and yields null, as does a null name.
            return Color.parseColor(name.trim().toLowerCase(java.util.Locale.ROOT).replace(" ", ""));
        } catch (Exception e) {
            return null;
        }
    }
}
