/*
 * Reuses the options list for star ratings and swaps in its own apply and clear listeners.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ListClickListener;
import app.callback.QuantityAndNavClickListener;

/** The star ratings of a rating filter. */
public class FilterRatingTypeFragment extends FilterOptionsFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyButton.setOnClickListener(new ListClickListener(this, 4));
        // This replaces the clear listener the base class set, so the base lambda that empties the
        // ticks no longer runs.
        clearButton.setOnClickListener(new QuantityAndNavClickListener(this, 4));
        return view;
    }
}
