/*
 * Serves as the click listener for three screens, with kind deciding how target is cast. Kind 0
 * asks the filter screen to open in category or search mode through an EventBus event. Kind 1 adds
 * the bottom sheet's chosen product, variant, quantity and attributes to the cart. Any other kind
 * opens the tapped item from a theme item list.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import analytics.AppUtils;
import org.greenrobot.eventbus.EventBus;
import events.FilterScreenEvent;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Must match the type stored in target; kind 0 with a fragment target throws at the cast.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonSearchFilterActivity self = (CommonSearchFilterActivity) target;
                // A null or empty category list falls back to "SEARCH"; for example one category
                // gives "CATEGORY", none gives "SEARCH".
                if (self.categories != null && self.categories.size() > 0) {
                    EventBus.getDefault().post(new FilterScreenEvent("CATEGORY"));
                } else {
                    EventBus.getDefault().post(new FilterScreenEvent("SEARCH"));
                }
                break;
            }
            case 1: {
                QuickAddToCartBottomSheetFragment self = (QuickAddToCartBottomSheetFragment) target;
                // The sheet's host activity must be a BelritoBaseActivity for this cast to
                // succeed.
                AppUtils.addToCart((BelritoBaseActivity) self.getActivity(),
                        self.productId, self.variantId, null, self.quantity, self.customAttributes, null, null, "QuickAddToCart");
                break;
            }
            default: {
                Theme1ItemListAdapter.ItemListHolder self = (Theme1ItemListAdapter.ItemListHolder) target;
                // The tag array always holds one empty string.
                String[] tags = new String[]{""};
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
                // longer bound, and that value is passed on as is.
                AppUtils.onItemClick(self.adapter.context, self.product, self.getAdapterPosition(),
                        tags, "itemList");
                break;
            }
        }
    }
}
