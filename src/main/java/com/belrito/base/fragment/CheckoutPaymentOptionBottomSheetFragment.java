package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * The payment choice shown over the basket when the store offers more than one way to pay: in
 * the app's own checkout, or on the shop's web checkout page.
 */
public class CheckoutPaymentOptionBottomSheetFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment_option, container, false);
        view.findViewById(R.id.payInAppBtn).setOnClickListener(v -> choose(false));
        view.findViewById(R.id.payOnWebBtn).setOnClickListener(v -> choose(true));
        return view;
    }

    private void choose(boolean webCheckout) {
        dismiss();
        ((CommonBasketActivity) requireActivity()).startCheckout(webCheckout);
    }
}
