/*
 * Dispatches one of six actions, chosen by mode, against an untyped target. Modes 0 and 1 refresh
 * an address list or a base activity. Mode 2 fills a review fragment's checkout summary from the
 * application's current checkout: original total, discount, shipping, tax, credit and amount due,
 * then posts a follow-up ScreenSetupRunnable. Mode 3 hands a string to ProductRepository.handler,
 * and mode 4 runs a wrapped Runnable. Any other mode ends a web checkout by clearing the active
 * checkout and the cart and showing the order-success dialog.
 */
package app.callback;

import com.belrito.R;
import android.graphics.Paint;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Objects;

import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.CheckoutWebViewClient;
import app.network.ProductRepository;

public final class DispatchRunnable implements Runnable {
    /**
     * Branch selector for run(): values 0 to 4 have their own cases, and every other value falls
     * to the web-checkout completion branch.
     */
    public final int mode;
    public final Object target;

    /**
     * The caller must pass a target whose type matches mode. run() casts without checks, so a
     * mismatch throws ClassCastException only when the runnable runs.
     */
    public DispatchRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((CommonChooseAdressActivity) target).refreshAddresses();
                return;
            case 1:
                ((BelritoBaseActivity) target).refreshViews();
                return;
            case 2: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                fragment.summaryLayout.setVisibility(View.VISIBLE);

                // STRIKE_THRU_TEXT_FLAG is OR-ed into the existing paint flags, so any other flags
                // on the original-total text are kept.
                fragment.originalTotalText.setPaintFlags(fragment.originalTotalText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                fragment.progressBar.setVisibility(View.VISIBLE);

                // From here the fragment's checkout and the application's checkout are the same
                // object, and the code below reads it through either name.
                fragment.checkout = BelritoApplication.instance.checkout;

                // The shipping row is hidden when the checkout needs no shipping; otherwise its
                // visibility is left as it was.
                if (!fragment.requiresShipping()) {
                    fragment.shippingLayout.setVisibility(View.GONE);
                }

                /**
                 * Hide the tax row and show "Subtotal+Tax" as the subtotal title instead
                 */
                if (fragment.checkout.getTaxesIncluded()
                        || (!fragment.checkout.getTaxesIncluded()
                        && Double.parseDouble(fragment.checkout.getTotalTax().getAmount()) == 0)) {
                    // Example: with taxes not included, a total tax of "0.00" parses to 0, so this
                    // branch runs; a tax of "5.00" leaves the tax row as it is.
                    fragment.taxLayout.setVisibility(View.GONE);
                    fragment.subtotalTitleText.setText(fragment.getString(R.string.checkout_title_subtotal) + "+" + fragment.getString(R.string.checkout_title_tax));
                }

                // Discount-code branch: shows the original total struck through, sets the shipping
                // texts and works out the discount from the two subtotals.
                if (BelritoApplication.instance.hasDiscountCode()) {
                    fragment.originalTotalText.setVisibility(View.VISIBLE);
                    // Original total is the items subtotal, plus shipping only when a shipping
                    // line exists and shipping is not free, plus tax only when prices exclude it.
                    // Example: items 100, shipping 10 and tax 8 not included give 118. A missing
                    // items subtotal counts as "0".
                    double totalAmount = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() != null && !BelritoApplication.instance.isShippingFree()) ? BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount() : "0");
                    if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                        totalAmount += AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount());
                    }
                    fragment.originalTotalText.setText(AppUtils.formatPrice(totalAmount,
                            fragment.checkout.getCurrencyCode().toString()));

                    // A positive rate shows its own price. A zero rate, or no selected rate, shows
                    // the free label in both shipping texts, and free shipping on the application
                    // overrides a positive rate too.
                    if (fragment.selectedShippingRate != null) {
                        if (AppUtils.toDouble(fragment.selectedShippingRate.getPrice().getAmount()) > 0) {
                            fragment.shippingPriceText.setText(AppUtils.formatPrice(fragment.selectedShippingRate.getPrice().getAmount(), fragment.selectedShippingRate.getPrice().getCurrencyCode().toString()));
                        } else {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                            fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                        }

                        if (BelritoApplication.instance.isShippingFree()) {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                            fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                        }

                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                        fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                    }
                    /**
                     * If checkoutData has discount value then handle the discount value accordingly show discount textviews
                     */
                    double discountAmount = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()) - AppUtils.toDouble(BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
                    // Discount is the items subtotal minus the discounted subtotal, e.g. 100 - 85
                    // = 15. Zero or less hides both discount texts, though the amount text is
                    // still filled in below.
                    if (discountAmount <= 0) {
                        fragment.discountTitleText.setVisibility(View.GONE);
                        fragment.discountAmountText.setVisibility(View.GONE);
                    }
                    fragment.discountAmountText.setText("-" + AppUtils.formatPrice(discountAmount,
                            fragment.checkout.getCurrencyCode().toString()));
                }

                // Automatic-discount branch repeats the same arithmetic, but here the original
                // total is shown only for a positive discount. Both branches run when both
                // discount kinds are present, and this later one sets the texts last.
                if (BelritoApplication.instance.hasAutomaticDiscount()) {

                    double totalAmount = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() != null && !BelritoApplication.instance.isShippingFree()) ? BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount() : "0");
                    if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                        totalAmount += AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount());
                    }

                    double discountAmount = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount()) - AppUtils.toDouble(BelritoApplication.instance.checkout.getSubtotalPrice().getAmount());
                    if (discountAmount > 0) {
                        fragment.originalTotalText.setVisibility(View.VISIBLE);
                        fragment.originalTotalText.setText(AppUtils.formatPrice(totalAmount,
                                fragment.checkout.getCurrencyCode().toString()));
                    } else {
                        fragment.originalTotalText.setVisibility(View.GONE);
                        fragment.discountAmountText.setVisibility(View.GONE);
                        fragment.discountTitleText.setVisibility(View.GONE);
                    }

                    if (fragment.selectedShippingRate != null) {

                        if (AppUtils.toDouble(fragment.selectedShippingRate.getPrice().getAmount()) > 0) {
                            fragment.shippingPriceText.setText(AppUtils.formatPrice(fragment.selectedShippingRate.getPrice().getAmount(), fragment.selectedShippingRate.getPrice().getCurrencyCode().toString()));
                        } else {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                            fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                        }


                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                        fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                    }

                    fragment.discountAmountText.setText("-" + AppUtils.formatPrice(discountAmount,
                            fragment.checkout.getCurrencyCode().toString()));

                    // The free-shipping override comes after the rate-based texts, so it wins over
                    // a positive rate here as well.
                    if (BelritoApplication.instance.isShippingFree()) {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                        fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                    }

                }


                // Without any discount the original total is INVISIBLE, so it keeps its space,
                // while the discount rows are GONE. The shipping texts follow the same rate rules
                // but without the free-shipping override.
                if (!BelritoApplication.instance.hasDiscountCode() && !BelritoApplication.instance.hasAutomaticDiscount()) {
                    fragment.originalTotalText.setVisibility(View.INVISIBLE);
                    if (fragment.selectedShippingRate != null) {

                        if (AppUtils.toDouble(fragment.selectedShippingRate.getPrice().getAmount()) > 0) {
                            fragment.shippingPriceText.setText(AppUtils.formatPrice(fragment.selectedShippingRate.getPrice().getAmount(), fragment.selectedShippingRate.getPrice().getCurrencyCode().toString()));
                        } else {
                            fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                            fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                        }

                    } else {
                        fragment.shippingPriceText.setText(fragment.getString(R.string.checkout_title_review_free));
                        fragment.shippingTitleText.setText(fragment.getString(R.string.checkout_title_review_free));
                    }
                    fragment.discountAmountText.setVisibility(View.GONE);
                    fragment.discountTitleText.setVisibility(View.GONE);
                }

                double totalPrice;

                // With store credit applied, the credit row shows the credit as a negative amount,
                // the original total is refreshed and shown, and the amount due is the checkout's
                // payment due.
                if (BelritoApplication.instance.hasCreditApplied()) {
                    fragment.creditLayout.setVisibility(View.VISIBLE);
                    fragment.creditAmountText.setVisibility(View.VISIBLE);
                    fragment.creditTitleText.setVisibility(View.VISIBLE);

                    double totalAmount = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() != null && !BelritoApplication.instance.isShippingFree()) ? BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount() : "0");
                    if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                        totalAmount += AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount());
                    }
                    fragment.originalTotalText.setText(AppUtils.formatPrice(totalAmount,
                            fragment.checkout.getCurrencyCode().toString()));

                    fragment.originalTotalText.setVisibility(View.VISIBLE);
                    fragment.creditAmountText.setText("-" + AppUtils.formatPrice(AppUtils.getAppliedCreditAmount(), BelritoApplication.instance.checkout.getCurrencyCode().toString()));

                    totalPrice = AppUtils.toDouble(BelritoApplication.instance.checkout.getPaymentDue().getAmount());
                } else {
                    // Without credit the credit row is hidden, and the amount due is the same
                    // payment-due value read through the fragment's reference.
                    fragment.creditLayout.setVisibility(View.GONE);
                    fragment.creditAmountText.setVisibility(View.GONE);
                    fragment.creditTitleText.setVisibility(View.GONE);

                    totalPrice = AppUtils.toDouble(fragment.checkout.getPaymentDue().getAmount());
                }

                // The original total is computed once more with the same rules, so the comparison
                // below does not depend on which discount branch ran.
                double orgTotal = AppUtils.toDouble(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice() != null ? BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount() : "0") + AppUtils.toDouble((BelritoApplication.instance.checkout.getShippingLine() != null && !BelritoApplication.instance.isShippingFree()) ? BelritoApplication.instance.checkout.getShippingLine().getPrice().getAmount() : "0");
                if (!BelritoApplication.instance.checkout.getTaxesIncluded()) {
                    orgTotal += AppUtils.toDouble(BelritoApplication.instance.checkout.getTotalTax().getAmount());
                }

                // Totals are compared as formatted price text, so amounts that format identically
                // count as equal. In that case the original total is hidden, whatever the branches
                // above set.
                if (AppUtils.formatPrice(orgTotal, fragment.checkout.getCurrencyCode().toString()).toString()
                        .equals(AppUtils.formatPrice(totalPrice, fragment.checkout.getCurrencyCode().toString()).toString())) {
                    fragment.originalTotalText.setVisibility(View.INVISIBLE);
                } else {
                    // This overwrites any discount text set above and shows the discount rows
                    // again. Example: original 118, amount due 93 and credit 10 give 118 - 93 - 10
                    // = 15.
                    double discountAmount = orgTotal - totalPrice - AppUtils.getAppliedCreditAmount();
                    fragment.discountAmountText.setText("-" + AppUtils.formatPrice(discountAmount
                            , fragment.checkout.getCurrencyCode().toString()));
                    fragment.discountAmountText.setVisibility(View.VISIBLE);
                    fragment.discountTitleText.setVisibility(View.VISIBLE);
                    fragment.originalTotalText.setVisibility(View.VISIBLE);
                    fragment.originalTotalText.setText(AppUtils.formatPrice(orgTotal,
                            fragment.checkout.getCurrencyCode().toString()));

                }

                // The subtotal shows the items subtotal before discounts, formatted with that
                // price's own currency code rather than the checkout's.
                fragment.subtotalText.setText(AppUtils.formatPrice(BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount(),
                        BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getCurrencyCode().toString()));

                fragment.taxText.setText(AppUtils.formatPrice(fragment.checkout.getTotalTax().getAmount(),
                        fragment.checkout.getCurrencyCode().toString()));

                // A negative total is shown as zero
                fragment.totalText.setText(AppUtils.formatPrice(!(totalPrice < 0) ? totalPrice : 0.0,
                        fragment.checkout.getCurrencyCode().toString()));

                fragment.progressBar.setVisibility(View.GONE);
                // The total's colour depends on the final visibility of the original total, so
                // this check has to follow every visibility change above.
                if (fragment.originalTotalText.getVisibility() == View.VISIBLE) {
                    fragment.totalText.setTextColor(fragment.getBaseActivity().getResources().getColor(R.color.base_dark_pink));
                } else {
                    fragment.totalText.setTextColor(fragment.getBaseActivity().getResources().getColor(R.color.color_26));
                }
                // The follow-up ScreenSetupRunnable is posted to the root view's message queue, so
                // it runs after this method returns, not during it.
                fragment.rootView.post(new ScreenSetupRunnable(fragment, 3));
                return;
            }
            case 3:
                // Passes the target string, with the repository's shared handler, to
                // AppUtils.dispatchValue.
                AppUtils.dispatchValue(ProductRepository.handler, (String) target);
                return;
            case 4:
                Runnable runnable = (Runnable) target;
                // A null target is allowed here and simply does nothing.
                if (runnable != null) {
                    runnable.run();
                }
                return;
            default:
                CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) target;
                Objects.requireNonNull(checkoutWebViewClient);
                // The active checkout is cleared and the cart emptied before the success dialog
                // appears; cartReached is set only after the dialog has been requested.
                AppUtils.setActiveCheckout(null);
                BelritoApplication.instance.clearCart();
                AppDialogs dialogs = new AppDialogs(checkoutWebViewClient.activity);

                dialogs.showOrderSuccessDialog(new j4.w_2(checkoutWebViewClient, 2));
                checkoutWebViewClient.cartReached = true;
                return;
        }
    }
}
