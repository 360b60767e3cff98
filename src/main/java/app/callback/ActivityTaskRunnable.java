/*
 * Runs one of two pieces of UI work, picked by the constructor that built it: kind 0 finishes a
 * basket checkout step, kind 1 closes a search dialog and may open a product detail screen. Each
 * constructor fixes the kind and what target, flag and payload hold, so run casts them back to the
 * types that constructor took. For the basket, flag chooses between bringing the existing checkout
 * up to date and recreating it.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import analytics.AppUtils;

import app.analytics2.CustomerAddressDeleteHandler;
import app.model.Item;
import app.network.ErrorReporter;
import app.network.CheckoutApi;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import java.util.Set;

public final class ActivityTaskRunnable implements Runnable {

    /**
     * Set only by the constructors: 0 for the basket, 1 for the search item holder.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;
    /**
     * An Object[] of results for kind 0, or the AlertDialog to dismiss for kind 1.
     */
    public final Object payload;

    public ActivityTaskRunnable(CommonBasketActivity commonBasketActivity, boolean z, Object[] objArr) {
        this.kind = 0;
        this.target = commonBasketActivity;
        this.flag = z;
        this.payload = objArr;
    }

    public ActivityTaskRunnable(SearchRecentAndPopularFragments.SearchAdapter.ItemHolder itemHolder, AlertDialog alertDialog, boolean z) {
        this.kind = 1;
        this.target = itemHolder;
        this.payload = alertDialog;
        this.flag = z;
    }

    @Override
    public final void run() {
        CommonBasketActivity commonBasketActivity;
        Set<String> s;
        SearchRecentAndPopularFragments.SearchAdapter.ItemHolder itemHolder;
        switch (this.kind) {
            case 0:
                commonBasketActivity = (CommonBasketActivity) this.target;
                boolean z = this.flag;
                Object[] objArr = (Object[]) this.payload;
                // The progress overlay is hidden first on both flag paths; the field may be null,
                // so it is checked.
                RelativeLayout relativeLayout = commonBasketActivity.progressLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                // With flag true, three cases are tried in order: attach the customer, refresh a
                // ready checkout, or load from the first cart id. With flag false, the checkout is
                // recreated and a warning is reported.
                if (z) {
                    // a logged-in customer whose checkout has no e-mail yet is attached to it first
                    if (BelritoApplication.instance.loggedIn && BelritoApplication.instance.checkout != null && ((String) BelritoApplication.instance.checkout.get("email")) == null) {
                        CheckoutApi.associateCustomer(new AccountRefreshCallback(commonBasketActivity));
                    } else if (BelritoApplication.instance.isCheckoutReady()) {
                        commonBasketActivity.refreshCheckout();
                        commonBasketActivity.updateTotals();
                    } else {
                        // The first id of the cart id set is loaded with refresh on; a null set
                        // skips the load, while an empty set makes findFirst().get() throw
                        // NoSuchElementException.
                        s = BelritoApplication.instance.getCartIds();
                        if (s != null) {
                            commonBasketActivity.loadCheckout((String) s.stream().findFirst().get(), true);
                        }
                    }
                } else {
                    // The results array goes to a CustomerAddressDeleteHandler of kind 1, and a
                    // warning about the null checkout is reported afterwards.
                    commonBasketActivity.recreateCheckout(new CustomerAddressDeleteHandler(commonBasketActivity, objArr, 1));
                    ErrorReporter.report("", "", "WARNING", "checkout null reCreateCheckout", null);
                }
                break;
            case 1:
                itemHolder = (SearchRecentAndPopularFragments.SearchAdapter.ItemHolder) this.target;
                AlertDialog alertDialog = (AlertDialog) this.payload;
                boolean z2 = this.flag;
                // The dialog is dismissed whatever the flag; only a true flag goes on to open the
                // product screen.
                alertDialog.dismiss();
                if (z2) {
                    // The detail activity class is resolved by the name productDetail; the single
                    // id and a one-element id list carry the same product id, with position 0
                    // pointing at it.
                    Intent intent = new Intent(itemHolder.parent.fragment.getHostContext(), AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", ((Item) itemHolder.searchItem.product).getIdOrEmpty());
                    intent.putExtra("productIdList", new String[]{((Item) itemHolder.searchItem.product).getIdOrEmpty()});
                    intent.putExtra("position", 0);
                    itemHolder.parent.fragment.getHostContext().startActivity(intent);
                    break;
                }
                break;
        }
    }
}
