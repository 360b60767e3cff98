package app.callback;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Clicks chosen by kind. Kind 0: the address chooser's pickup section is chosen
 * (deliveryType 1): the store's pickup list shows, the address list hides.
 */
public final class ItemListAdapter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemListAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                BelritoApplication.instance.deliveryType = 1;
                activity.scrollView.setVisibility(View.GONE);
                activity.pickUpListLayout.setVisibility(View.VISIBLE);
                activity.setSectionSelected(activity.pickUpSectionIcon, activity.pickUpSectionText);
                activity.setSectionUnselected(activity.shippingSectionIcon, activity.shippingSectionText);
        }
    }
}
