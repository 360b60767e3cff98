/*
 * Dispatches a click to one of five actions, chosen by type, and casts target to the screen or
 * helper each one needs. Type 0 goes back from search filters and type 1 restarts scanning. Type 2
 * confirms a category choice in the filters, type 3 dismisses the current AppDialogs dialog, and
 * any other type opens a product list for the fragment's category.
 */
package app.callback;

import android.content.Context;
import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.ItemTypes;
import app.model.AppPlugin;

public final class CategoryClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CategoryClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((CommonSearchFilterActivity) target).onBackPressed();
                return;
            case 1:
                ((ScanActivity) target).restartScan();
                return;
            case 2:
                FilterCategoriesFragment filterCategoriesFragment = (FilterCategoriesFragment) target;
                // The click is ignored while the progress view shows.
                // categoryChanged is set before going back, so the activity sees it.
                if (filterCategoriesFragment.progressView.getVisibility() == View.GONE) {
                    ((CommonFiltersActivity) filterCategoriesFragment.getActivity()).categoryChanged = true;
                    filterCategoriesFragment.getActivity().onBackPressed();
                    return;
                }
                return;
            case 3:
                ((AppDialogs) target).currentDialog.dialog.dismiss();
                return;
            default:
                Theme1CategoryFragment theme1CategoryFragment = (Theme1CategoryFragment) target;
                // When the plugin filter flag is on, the stored sort option is cleared first. The
                // argument below is then null whether or not sorting is enabled.
                if (AppPlugin.isShopifyFilterEnabled()) {
                    theme1CategoryFragment.sortOption = null;
                }
                Context context = theme1CategoryFragment.getActivityContext();
                String categoryId = theme1CategoryFragment.categoryId;
                String categoryTitle = theme1CategoryFragment.categoryTitle;
                // The list opens as "TYPE1" with a null third argument, the fragment's category id
                // and title, and the product type name. The sort option is passed only when
                // isSortEnabled returns true.
                AppUtils.openProductList(context, "TYPE1", null, categoryId, categoryTitle, theme1CategoryFragment.isSortEnabled() ? theme1CategoryFragment.sortOption : null, ItemTypes.ProductType.PRODUCT.toString());
                return;
        }
    }
}
