/*
 * Handles a click in one of three ways picked by kind, each using the target and a second captured
 * object. Kind 0 opens the checkout screen to edit an address, passing the address and an
 * addressEdit origin. When the screen was opened from the account area, it also logs an analytics
 * page view and flags the intent. Kind 1 closes an app dialog and runs a listener later, and any
 * other kind opens a sorted category for a showcase item.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import analytics.AnalyticsTracker;
import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.ShowcaseSection;
import app.model.ShowcaseItem;
import shop.BasketModels;

public final class AddressClickListener implements View.OnClickListener {
    // Selects which of the captured actions runs
    public final int kind;
    public final Object target;
    /**
     * Holds the address for kind 0, the Runnable to delay for kind 1, or the showcase item for any
     * other kind.
     */
    public final Object address;

    public AddressClickListener(Object target, Object address, int kind) {
        this.kind = kind;
        this.target = target;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;
                BasketModels.AddressInput address2 = (BasketModels.AddressInput) this.address;
                // The activity class that opens is looked up at run time rather than named here.
                Class clazz = AppUtils.getActivityClass("checkout", false);
                Intent intent = new Intent(adapter.outer, clazz)
                        .putExtra("address", address2)
                        .putExtra("from", "addressEdit");

                // The null check comes first, so equals is never called on a missing origin. Only
                // the exact MY_ACCOUNT value adds the page-view log and the fromAccount extra.
                if (adapter.outer.from != null && adapter.outer.from.equals("MY_ACCOUNT")) {
                    AnalyticsTracker.getInstance().logCrmPageView("address_edit", null);
                    intent.putExtra("fromAccount", true);
                }
                // The adapter's outer activity both builds and starts the intent, so that
                // reference must be set before any click.
                adapter.outer.startActivity(intent);
                return;
            }
            case 1:
                AppDialogs dialogs = (AppDialogs) target;
                final Runnable listener = (Runnable) address;
                // The dialog is dismissed before the listener is posted 500 ms later on the
                // activity's handler. dialogs.context must be a BelritoBaseActivity.
                dialogs.currentDialog.dialog.dismiss();
                ((BelritoBaseActivity)dialogs.context).getHandler().postDelayed(listener, 500L);
                return;
            default:
                // Passes the item's category id, sort type and title, along with the item itself.
                ShowcaseSection showcaseSection = (ShowcaseSection) target;
                ShowcaseItem item = (ShowcaseItem) this.address;
                showcaseSection.openSortedCategory(
                        item.getCategoryId(),
                        item.getSortType(),
                        item.getTitle(),
                        item);
        }

    }
}
