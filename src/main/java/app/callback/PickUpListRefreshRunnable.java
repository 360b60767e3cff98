/*
 * Applies a fetched list of pickup options to the address screen. It first keeps or replaces the
 * stored pickup selection, then puts the list into the pickup adapter and redraws it. Nothing
 * happens unless hasResult is true and results has at least one element, and that first element
 * must be a List of PickupOption.
 */
package app.callback;

import android.text.TextUtils;

import analytics.AppUtils;

import app.model.PickupOption;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;

import java.util.List;

public final class PickUpListRefreshRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    /**
     * Whether the fetch succeeded; results is read only when this is true.
     */
    public final boolean hasResult;
    public final Object[] results;

    public PickUpListRefreshRunnable(CommonChooseAdressActivity commonChooseAdressActivity, boolean z, Object[] objArr) {
        this.activity = commonChooseAdressActivity;
        this.hasResult = z;
        this.results = objArr;
    }

    @Override
    public final void run() {
        boolean z;
        CommonChooseAdressActivity pickUpActivity = this.activity;
        boolean bool = this.hasResult;
        Object objResult[] = this.results;
        if (bool && objResult != null && objResult.length > 0) {
            // With no stored choice the first option, if the list in results[0] has one,
            // becomes the selection.
            if (TextUtils.isEmpty(AppUtils.getSelectedPickupHandle())) {
                if (!((List) objResult[0]).isEmpty()) {
                    AppUtils.setSelectedPickup((PickupOption) ((List) objResult[0]).get(0));
                }
                // The adapter is redrawn so the new selection shows, and it is redrawn again below
                // once the list itself has been swapped in.
                if (pickUpActivity.pickUpRecyclerView != null && pickUpActivity.pickUpRecyclerView.getAdapter() != null) {
                    pickUpActivity.pickUpRecyclerView.getAdapter().notifyDataSetChanged();
                }
            } else {
                // keep the stored pickup choice only if it is still offered
                z = false;
                // Every option is compared with the stored handle; the loop does not stop at the
                // first match.
                for (PickupOption pickUpOptionsObject : (List<PickupOption>) objResult[0]) {
                    if (pickUpOptionsObject.getHandle().equals(AppUtils.getSelectedPickupHandle())) {
                        z = true;
                    }
                }

                // Example: a stored handle B with options [A, C] clears B and stores A, while
                // options [A, B] leave B in place and skip this block.
                if (!z) {
                    AppUtils.clearSelectedPickup();
                    // The old choice is cleared before the first offered option, if any, is stored.
                    if (!((List) objResult[0]).isEmpty()) {
                        AppUtils.setSelectedPickup((PickupOption) ((List) objResult[0]).get(0));
                    }
                    if (pickUpActivity.pickUpRecyclerView != null && pickUpActivity.pickUpRecyclerView.getAdapter() != null) {
                        pickUpActivity.pickUpRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            // Runs in every branch that got here: given a recycler view and adapter, the adapter
            // takes the new list and is redrawn; the cast needs the LocalPickUpAdapter that the
            // address-screen setup installs.
            if (pickUpActivity.pickUpRecyclerView != null && pickUpActivity.pickUpRecyclerView.getAdapter() != null) {
                LocalPickUpAdapter localPickUpAdapter = (LocalPickUpAdapter) pickUpActivity.pickUpRecyclerView.getAdapter();
                localPickUpAdapter.items = (List) objResult[0];
                localPickUpAdapter.notifyDataSetChanged();
            }
        }
    }
}
