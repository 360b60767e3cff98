/*
 * Handles a tap on one of two unrelated views, chosen by the integer kind given at construction.
 * Kind 0 treats the target as a basket adapter and the argument as the tapped product, and opens
 * that product's detail screen. Any other kind treats them as a dialog holder and a runnable: it
 * closes the current dialog, then hands both to a task that runs shortly after. The casts in
 * onClick must match the kind, or the tap throws a ClassCastException.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.NotificationPermissionRunnable;
import analytics.RealmHelper;

import app.model.Item;
import app.model.ProductEntity;

import com.belrito.base.adapter.CommonBasketAdapter;

public final class BasketClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BasketClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            AppDialogs appDialogs = (AppDialogs) this.target;
            Runnable runnable = (Runnable) this.argument;
            appDialogs.currentDialog.dialog.dismiss();
            // The task is posted to the main looper 500 ms after the dismiss, so it runs after
            // this click has returned and the dialog is gone.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new NotificationPermissionRunnable(appDialogs, runnable), 500L);
            return;
        }
        CommonBasketAdapter basketAdapter = (CommonBasketAdapter) this.target;
        ProductEntity productEntity = (ProductEntity) this.argument;
        RelativeLayout relativeLayout = basketAdapter.progressBar;
        // Taps are ignored while the basket progress overlay shows. A null
        // overlay never blocks a tap.
        if (relativeLayout == null || relativeLayout.getVisibility() != View.VISIBLE) {
            // The product is looked up again by id through RealmHelper. If no item is found, the
            // tap does nothing.
            Item item = RealmHelper.findProduct(productEntity.getProductId());
            if (item != null) {
                // The detail screen gets this product's id both alone and as a one-element list at
                // position 0, so the list it receives holds just this product.
                Intent intent = new Intent(basketAdapter.context,
                        AppUtils.getActivityClass("productDetail", true)).
                        putExtra("productId", item.getIdOrEmpty()).
                        putExtra("productIdList", new String[]{item.getIdOrEmpty()}).putExtra("position", 0);
                Context context = basketAdapter.context;
                context.startActivity(intent);
            }
        }
    }
}
