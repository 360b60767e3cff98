/*
 * Shows a small dialog for adding one product variant to the basket straight from a list: the
 * arguments name the product, variant and title, plus and minus buttons change the quantity shown,
 * and the add button hands everything to AppUtils.addToCart and closes the dialog. The quantity
 * lives in one field that the buttons and the add call share.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics.AppUtils;

/**
 * Adds a product to the basket from a list without opening it: the variant chosen for it, with a
 * quantity the shopper sets. Arguments: productId, variantId, title.
 */
public class QuickAddToCartBottomSheetFragment extends DialogFragment {

    public String productId;
    public String variantId;
    public int quantity = 1;
    /** Attributes that go with the line (none from the lists). */
    public ArrayList<Object> customAttributes;
    public BelritoTextView quantityText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quick_add_to_cart, container, false);
        // Missing arguments fall back to an empty bundle, so the ids read as null and the title as
        // empty instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        productId = args.getString("productId");
        variantId = args.getString("variantId");
        ((BelritoTextView) view.findViewById(R.id.quickAddTitleTv)).setText(args.getString("title", ""));
        quantityText = view.findViewById(R.id.quickAddQuantityTv);
        quantityText.setText(String.valueOf(quantity));
        view.findViewById(R.id.quickAddPlusBtn).setOnClickListener(v -> quantityText.setText(String.valueOf(++quantity)));
        // The minus button never goes below one: at 1 it computes max(1, 0) and stays 1, and at 3
        // it shows 2.
        view.findViewById(R.id.quickAddMinusBtn).setOnClickListener(v -> quantityText.setText(String.valueOf(quantity = Math.max(1, quantity - 1))));
        view.findViewById(R.id.quickAddBtn).setOnClickListener(v -> {
            AppUtils.addToCart((BelritoBaseActivity) getActivity(), productId, variantId, null, quantity, customAttributes, null, null, "QuickAddToCart");
            dismiss();
        });
        return view;
    }
}
