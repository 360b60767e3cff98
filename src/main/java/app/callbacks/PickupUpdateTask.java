/*
 * For type 0, applies a pickup options result to a shipping fragment. It reconciles the stored
 * pickup selection with the new list, then replaces the adapter's items. Any other type treats the
 * target as a LoyaltyLionFragment and, on success, renders the HTML in result[0] into its WebView.
 * The target is held as Object and cast in each branch, so it must match type.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import java.util.List;

import analytics.AppUtils;
import analytics.RealmHelper;
import app.model.PickupOption;

public final class PickupUpdateTask implements Runnable {

    public PickupUpdateTask(BaseFragment fragment,boolean success,Object[] result,int type) {
        this.type = type;
        this.fragment = fragment;
        this.success = success;
        this.result = result;
    }

    public final int type;
    public final Object fragment;
    public final boolean success;
    public final Object[] result;

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.fragment;
                boolean success = this.success;
                Object[] result = this.result;
                // result[0] must be a List of PickupOption. An empty list selects nothing new.
                if (success && result != null && result.length > 0) {
                    // With no stored handle, the first option becomes the selection; for example,
                    // with options A and B and nothing stored, A is selected.
                    if(TextUtils.isEmpty(AppUtils.getSelectedPickupHandle())
                            && !((List) result[0]).isEmpty()){
                        AppUtils.setSelectedPickup((PickupOption)
                                ((List) result[0]).get(0));
                        shippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        // A stored selection is kept only if its handle is still in the new list.
                        // Otherwise it is replaced by the first option, if any.
                        boolean isSet = false;
                        // For example, a stored B with the new list [A, B] keeps B, while the new
                        // list [A, C] clears B and selects A.
                        for(PickupOption pickupOption : (List<
                                PickupOption>) result[0]) {
                            // getHandle() is the receiver here, so every option needs a non-null
                            // handle.
                            if(pickupOption.getHandle().equals(AppUtils.getSelectedPickupHandle())) {
                                isSet = true;
                                break;
                            }
                        }
                        // This branch is also reached with an empty list and nothing stored,
                        // because the first test needs a non-empty list; the loop then finds
                        // nothing, so the selection is cleared and no option is set.
                        if(!isSet) {
                            AppUtils.clearSelectedPickup();
                            if(!((List) result[0]).isEmpty()) {
                                AppUtils.setSelectedPickup(
                                        (PickupOption) ((List) result[0]).get(0));
                            }
                            shippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    // The items are swapped after the selection is settled, so this last notify
                    // shows both the new list and the new selection; the earlier notify calls ran
                    // against the old items.
                    LocalPickUpAdapter adapter = (LocalPickUpAdapter) shippingFragment.pickupRecyclerView.getAdapter();
                    adapter.items = (List) result[0];
                    adapter.notifyDataSetChanged();
                }
                return;
        }
        LoyaltyLionFragment loyaltyFragment = (LoyaltyLionFragment) this.fragment;
        boolean loaded = this.success;
        Object[] response = this.result;
        // A failed load leaves the WebView untouched; on success response[0] must be the HTML body
        // string.
        if (loaded) {
            String str = AppUtils.buildHtmlContent(loyaltyFragment.getSafeContext(),
                    (String) response[0]);
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // The base URL is https plus the shop domain from the Realm settings, read inside
                // try so the Realm closes even if loading throws.
                loyaltyFragment.webView.loadDataWithBaseURL("https://" +
                        RealmHelper.getSettings(realm).getShopDomain(),
                        str, "text/html; charset=utf-8", "UTF-8", null);
            } finally {
                realm.close();
            }
        }
    }

}
