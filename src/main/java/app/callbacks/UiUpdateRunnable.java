/*
 * Main-thread runnable with two jobs chosen by type: 0 applies a type-2 collection load, and any
 * other value applies a shipping address result. Its fields are untyped and each branch casts
 * fragment, first and second to what it needs. Callers must therefore pair type and arguments as
 * AllCollectionType2Callback (type 0) and BoostSearchResponseHandler (type 1) do.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;

import analytics.RealmHelper;
import placeholder.ListLoadingPlaceholder;
import placeholder.LoadingPlaceholder;
import shop.BasketModels;

public final class UiUpdateRunnable implements Runnable {
    public final int type;
    public final Object fragment;
    public final boolean flag;
    public final Object first;
    public final Object second;

    public UiUpdateRunnable(BaseFragment f, boolean b, Object first, Object second, int type) {
        this.type = type;
        this.fragment = f;
        this.flag = b;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                AllCollectionType2Fragment owner = (AllCollectionType2Fragment) fragment;
                boolean r = flag;
                List values = (List) first;
                AllCollectionsType2Adapter adapter = (AllCollectionsType2Adapter) second;

                if (owner.progressLayout != null) {
                    owner.progressLayout.setVisibility(View.GONE);
                }
                // These are the same loading-UI steps as the type-1 task, but updateData here
                // takes only categories and page.
                if (owner.page == 0) {
                    LoadingPlaceholder listener = owner.loadingPlaceholder;
                    if (listener != null) {
                        ((ListLoadingPlaceholder) listener).hide();
                    }
                }
                // Only a successful load persists the items and redraws; a failed one still clears
                // the loading UI.
                if (r) {
                    RealmHelper.updateCategoriesProducts(com.google.gson.internal.a_2.g(values));
                    adapter.updateData(owner.categories, owner.page);
                }
            }
            default -> {
                CommonShippingFragment owner = (CommonShippingFragment)fragment;
                boolean success = flag;
                Object[] args = (Object[]) first;
                Object[] values = (Object[]) second;

                if (success) {
                    // args[0] must be the AddressInput; it becomes the app-wide selectedAddress
                    // before onBackPressed leaves the screen.
                    BelritoApplication.instance.selectedAddress = (BasketModels.AddressInput) args[0];
                    owner.checkoutActivity.onBackPressed();
                } else {
                    // Errors are shown through ShippingErrorTask only while the fragment is
                    // attached.
                    if (owner.getActivity() != null) {
                        // This runnable already runs on the UI thread, so runOnUiThread runs
                        // ShippingErrorTask immediately with the returned values.
                        owner.getActivity().runOnUiThread(new ShippingErrorTask(owner, values));
                    }
                }
            }
        }
    }
}
