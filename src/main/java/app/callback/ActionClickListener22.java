/*
 * Routes one click to one of five actions chosen by the kind passed to the constructor, casting
 * the stored target to the screen class that action expects. Kinds 0 to 3 act on the basket, order
 * creation, address choice and search filter screens. Any other kind opens a product list for a
 * collection fragment. Kind and target must be paired by the caller, since a target of the wrong
 * class throws ClassCastException on the first click.
 */
package app.callback;

import android.view.View;

import analytics.AppUtils;
import analytics.ItemTypes;
import analytics.RealmHelper;

import app.event.SearchModeEvent;
import app.model.AppPlugin;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonCreateOrderActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

/**
 * Click listener shared by several screens; {@code kind} selects the action and {@code target}
 * holds the screen it acts on.
 */
public final class ActionClickListener22 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener22(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind)  {
            case 0:
                CommonBasketActivity commonBasketActivity =
                        (CommonBasketActivity) this.target;
                AppUtils.hideKeyboard(commonBasketActivity);
                commonBasketActivity.keyboardDoneLayout.setVisibility(View.GONE);
                break;
            case 1:
                CommonCreateOrderActivity commonCreateOrderActivity =
                        (CommonCreateOrderActivity) this.target;
                commonCreateOrderActivity.finish();
                break;
            case 2:
                CommonChooseAdressActivity commonPickUpActivity =
                        (CommonChooseAdressActivity) this.target;
                // Presses the page's own continue button by running JavaScript in the address
                // screen's web view; the address-screen setup in ScreenSetupRunnable enables
                // JavaScript on that web view.
                commonPickUpActivity.webView.loadUrl(
                        "javascript:document.querySelector('#continue_button').click()");
                break;
            case 3:
                IntegrationSearchFilterActivity integrationSearchFilterActivity =
                        (IntegrationSearchFilterActivity) this.target;
                // Focus moves to the search input and the keyboard is hidden before any mode event
                // is posted.
                integrationSearchFilterActivity.searchInput.requestFocus();
                AppUtils.hideKeyboard(integrationSearchFilterActivity);
                // When the filter flag is off, a FILTER event carrying the activity's current
                // filter options is posted; when it is on, only a SEARCH event with no options
                // goes out.
                if (!AppPlugin.isShopifyFilterEnabled()) {
                    SearchModeEvent eVar = new SearchModeEvent("FILTER");
                    eVar.filterOptions = integrationSearchFilterActivity.filterOptions;
                    org.greenrobot.eventbus.EventBus.getDefault().post(eVar);
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SearchModeEvent("SEARCH"));
                }
                break;
            default:
                AllCollectionType2SubFragment allCollectionType2SubFragment =
                        (AllCollectionType2SubFragment) this.target;
                String str;
                // The cart item is looked up by collection id, and its category id becomes the
                // list's category; the category is null when the id is null or no item matches.
                str = allCollectionType2SubFragment.collectionId != null && RealmHelper.findCartItemById(allCollectionType2SubFragment.collectionId) != null ? RealmHelper.findCartItemById(allCollectionType2SubFragment.collectionId).getCategoryId() : null;
                // The title is looked up again only when a category was found; otherwise category
                // and title are both passed as null.
                AppUtils.openProductList(allCollectionType2SubFragment.getHostContext(), "TYPE1", null, str, str != null ? RealmHelper.findCartItemById(allCollectionType2SubFragment.collectionId).getTitle() : null, null, ItemTypes.ProductType.PRODUCT.toString());
                break;
        }
    }
}
