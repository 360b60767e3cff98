/*
 * Opens the cart screen from the toolbar cart button; every kind takes the same path.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AppUtils;

/**
 * Toolbar cart button. Kind 5 (tab-bar main screen): opens the cart.
 */
public final class CartButtonListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public CartButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: {
                // target must be a Context, or the cast throws; the screen's class is looked up by
                // the "basket" key.
                Context context = (Context) target;
                context.startActivity(new Intent(context, AppUtils.getActivityClass("basket", false)));
            }
        }
    }
}
