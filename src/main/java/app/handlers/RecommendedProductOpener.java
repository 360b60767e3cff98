/*
 * Closes a dialog and, when asked, opens the product detail screen for the recommended product in
 * the holder's current row.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Intent;

import analytics.AppUtils;

import com.belrito.base.adapter.RecommendedProductsAdapter;

import java.util.Objects;

public final class RecommendedProductOpener implements Runnable {
    public final RecommendedProductsAdapter.RecommendedProductHolder holder;
    public final AlertDialog dialog;
    public final boolean openDetail;

    public RecommendedProductOpener(RecommendedProductsAdapter.RecommendedProductHolder holder, AlertDialog dialog, boolean openDetail) {
        this.holder = holder;
        this.dialog = dialog;
        this.openDetail = openDetail;
    }

    @Override
    public final void run() {
        RecommendedProductsAdapter.RecommendedProductHolder holder = this.holder;
        AlertDialog alertDialog = this.dialog;
        boolean openDetail = this.openDetail;

        // A null holder throws here, before the dialog is closed.
        Objects.requireNonNull(holder);

        // The dialog is closed whether or not the detail screen opens.
        alertDialog.dismiss();
        if (openDetail) {
            Intent intent = new Intent(holder.adapter.context, AppUtils.getActivityClass("productDetail", true));
            // The row is read from getAdapterPosition() when the runnable runs, not when it is
            // built. Only the one-element id list is sent.
            intent.putExtra("productIdList", new String[]{holder.adapter.products.get(holder.getAdapterPosition()).getIdOrEmpty()});
            holder.adapter.context.startActivity(intent);
        }
    }
}
