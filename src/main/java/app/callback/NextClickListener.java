package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Clicks chosen by kind. Kind 0: the address chooser's next button goes on with the address the
 * shopper chose, or with the pickup through the pickup web page.
 */
public final class NextClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NextClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                // With pickup chosen, the pickup web page goes on (its step then hands the pickup back).
                if (com.belrito.BelritoApplication.instance.deliveryType == 1) {
                    new ActionClickListener22(target, 2).onClick(view);
                    return;
                }
                ((CommonChooseAdressActivity) target).finishSelection();
        }
    }
}
