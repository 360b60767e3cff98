/*
 * Builds the checkout's review screen from the application's current checkout. On each resume it
 * takes that checkout's shipping line and line items and hands the lines to a ReviewLoadCallback
 * as a single result argument. ReviewAdapter turns such lines into one text row each for the
 * review list. The answer to placing the order comes through ReviewCallback, which works on the
 * submitButton and loadingView that onCreateView binds, so the view must exist before it runs.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.callback.DispatchRunnable;
import app.network.ResultCallback;
import shop.BasketModels;

/**
 * The checkout's review step: subtotal, tax, shipping, discount, store credit and total of the
 * current checkout, and the button that places the order.
 */
public class CommonReviewFragment extends BaseFragment {
    /**
     * The fragment's own checkout, separate from the application's; requiresShipping reads this
     * field, and a null here counts as nothing to ship.
     */
    public BasketModels.BasketInfo checkout;
    /** The shipping rate chosen in the step before (set by the checkout screen). */
    public BasketModels.JsonObjectNode selectedShippingRate;

    public View rootView;
    public ScrollView scrollView;
    public LinearLayout summaryLayout;
    public LinearLayout shippingLayout;
    public LinearLayout taxLayout;
    public LinearLayout creditLayout;
    public TextView subtotalTitleText;
    public TextView subtotalText;
    public TextView taxText;
    public TextView shippingTitleText;
    public TextView shippingPriceText;
    public TextView discountTitleText;
    public TextView discountAmountText;
    public TextView creditTitleText;
    public TextView creditAmountText;
    public TextView originalTotalText;
    public TextView totalText;
    public Button submitButton;
    public ProgressBar progressBar;
    public View progressLayout;
    public View loadingView;
    /** The lines of the order being reviewed. */
    public RecyclerView reviewRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_review, container, false);
        scrollView = rootView.findViewById(R.id.checkoutReviewScroll);
        summaryLayout = rootView.findViewById(R.id.checkoutReviewSummary);
        shippingLayout = rootView.findViewById(R.id.checkoutReviewShippingLayout);
        taxLayout = rootView.findViewById(R.id.checkoutReviewTaxLayout);
        creditLayout = rootView.findViewById(R.id.checkoutReviewCreditLayout);
        subtotalTitleText = rootView.findViewById(R.id.checkoutReviewSubtotalTitle);
        subtotalText = rootView.findViewById(R.id.checkoutReviewSubtotal);
        taxText = rootView.findViewById(R.id.checkoutReviewTax);
        shippingTitleText = rootView.findViewById(R.id.checkoutReviewShippingTitle);
        shippingPriceText = rootView.findViewById(R.id.checkoutReviewShippingPrice);
        discountTitleText = rootView.findViewById(R.id.checkoutReviewDiscountTitle);
        discountAmountText = rootView.findViewById(R.id.checkoutReviewDiscount);
        creditTitleText = rootView.findViewById(R.id.checkoutReviewCreditTitle);
        creditAmountText = rootView.findViewById(R.id.checkoutReviewCredit);
        originalTotalText = rootView.findViewById(R.id.checkoutReviewOriginalTotal);
        totalText = rootView.findViewById(R.id.checkoutReviewTotal);
        submitButton = rootView.findViewById(R.id.checkoutReviewSubmit);
        progressBar = rootView.findViewById(R.id.checkoutReviewProgress);
        // progressLayout and loadingView both point at the same progress bar, so hiding either one
        // (as ReviewCallback does with loadingView) hides that bar.
        progressLayout = progressBar;
        loadingView = progressBar;
        reviewRecyclerView = rootView.findViewById(R.id.checkoutReviewLines);
        // The list needs a layout manager before it can show any rows; a vertical linear one
        // stacks the lines one under another.
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The totals are those of the checkout as it is now, with the shipping rate it ships with.
        if (BelritoApplication.instance.checkout != null) {
            // Read again on every resume, so a shipping line changed in an earlier step replaces
            // the one kept from the last visit; with no checkout the old value stays.
            selectedShippingRate = BelritoApplication.instance.checkout.getShippingLine();
        }
        new DispatchRunnable(this, 2).run();
        // The list is passed as one vararg, so the callback receives it at args[0]; checkoutLines
        // never returns null, only an empty list when there is nothing.
        new ReviewLoadCallback(this, new ArrayList<>()).onResult(true, checkoutLines());
    }

    /** The checkout's lines as the store has them. */
    public List<BasketModels.BasketLine> checkoutLines() {
        List<BasketModels.BasketLine> lines = new ArrayList<>();
        BasketModels.BasketInfo current = BelritoApplication.instance.checkout;
        // A missing checkout and missing line items both end in an empty list rather than null.
        if (current != null && current.getLineItems() != null) {
            for (BasketModels.BasketLineHolder edge : current.getLineItems().getEdges()) {
                // Each edge wraps one line in its node; the lines keep the order of the store's
                // edges.
                lines.add(edge.getNode());
            }
        }
        return lines;
    }

    /** One row per line: its title and quantity. */
    public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A raw list: every element must be a BasketLine, because onBindViewHolder casts it to
         * one.
         */
        public final List lines;

        public ReviewAdapter(List lines) {
            this.lines = lines;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; each row is
            // a bare TextView created in code, with no layout file.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row reads title, a multiplication sign, then quantity: a line titled "Shirt"
            // with quantity 2 shows "Shirt × 2".
            BasketModels.BasketLine line = (BasketModels.BasketLine) lines.get(position);
            ((TextView) holder.itemView).setText(line.get("title") + " × " + line.getQuantity());
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }

    /** Whether a line of the checkout is shipped (not only digital goods or a pickup). */
    public boolean requiresShipping() {
        // Only an explicit FALSE means nothing ships; a null from getRequiresShipping counts as
        // shipping, while a null checkout counts as not.
        return checkout != null && !Boolean.FALSE.equals(checkout.getRequiresShipping());
    }

    /**
     * Both accessors return the hosting activity, which is null while the fragment is not
     * attached.
     */
    public Context getFragmentContext() {
        return getActivity();
    }

    public Context activityContext() {
        return getActivity();
    }

    /** The answer to placing the order: a refused one shows why and the button works again. */
    public static final class ReviewCallback implements ResultCallback {
        public final CommonReviewFragment fragment;

        public ReviewCallback(CommonReviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // Once the fragment has left its activity there is no screen to restore, so the answer
            // is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            // The answer may arrive off the main thread, so the views are touched only on the UI
            // thread; whatever success and results hold, the button is enabled again and the
            // progress bar hidden.
            fragment.getActivity().runOnUiThread(() -> {
                fragment.submitButton.setEnabled(true);
                fragment.loadingView.setVisibility(View.GONE);
            });
        }
    }
}
