/*
 * Switches the address chooser back to shipping, the reverse of ItemListAdapter: it stores
 * deliveryType 0 on the shared application instance, which NextClickListener later reads to finish
 * with a chosen address instead of opening the pickup page. It then swaps which list is visible
 * and which section looks selected.
 */
package app.callback;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Clicks chosen by kind. Kind 0: the address chooser's shipping section is chosen
 * (deliveryType 0): the address list shows, the pickup list hides.
 */
public final class PickUpSectionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PickUpSectionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind falls through to default, so kind never changes the result; target must be a
        // CommonChooseAdressActivity or the cast throws.
        switch (kind) {
            default:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                BelritoApplication.instance.deliveryType = 0;
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.pickUpListLayout.setVisibility(View.GONE);
                activity.setSectionSelected(activity.shippingSectionIcon, activity.shippingSectionText);
                activity.setSectionUnselected(activity.pickUpSectionIcon, activity.pickUpSectionText);
        }
    }
}
