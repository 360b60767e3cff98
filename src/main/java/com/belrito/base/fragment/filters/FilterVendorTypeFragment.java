/*
 * Reuses the options list unchanged, with multi-choice ticks and the base clear button, and only
 * attaches its own apply listener.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.NavClickListener;

/** The values of a list filter (vendor, product type, availability ...). */
public class FilterVendorTypeFragment extends FilterOptionsFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after the base onCreateView, which is where applyButton is found; calling it earlier
        // would hit a null field.
        applyButton.setOnClickListener(new NavClickListener(this, 4));
        return view;
    }
}
