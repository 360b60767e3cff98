/*
 * Reuses the options list with multi-choice ticks and gives each row a colour swatch parsed from
 * its text.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.NavigationClickListener;
import filter.FilterOption;

/** The colours of a colour filter, each with its swatch. */
public class FilterColorTypeFragment extends FilterOptionsFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyButton.setOnClickListener(new NavigationClickListener(this, 2));
        return view;
    }

    @Nullable
    @Override
    Integer swatchOf(FilterOption option) {
        // The label is tried first, then the value; "Dark Gray" becomes "darkgray" and gets a
        // swatch, while a text Color.parseColor rejects leaves the swatch hidden.
        return parseColour(option.label != null ? option.label : option.value);
    }
}
