/*
 * Opens a product-list fragment for a showcase category on the owner's activity. When loadProducts
 * is set, it builds a sort option from the captured direction and sort key text, and announces the
 * selected category on the event bus. It then bundles the sort, showcase id, source and category
 * id as arguments and swaps the new fragment into the main container.
 */
package analytics;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import events.CategorySelectedEvent;
import io.realm.Realm;
import app.model.SortOption;
import org.greenrobot.eventbus.EventBus;
import com.belrito.R;
import shop.BasketModels;

public final class ShowcaseProductsTask implements java.lang.Runnable
{
    public final analytics.ShowcaseSection owner;
    public final boolean loadProducts;
    public final boolean sortReversed;
    public final java.lang.String sortKeyJson;
    public final java.lang.String categoryId;

    @Override
    public final void run()
    {
        analytics.ShowcaseSection owner = this.owner;
        boolean loadProducts = this.loadProducts;
        boolean sortReversed = this.sortReversed;
        java.lang.String sortKeyJson = this.sortKeyJson;
        java.lang.String categoryId = this.categoryId;
        // With loadProducts false the task does nothing.
        if (loadProducts)
        {
            final SortOption sortKey = new SortOption();

            sortKey.descending = sortReversed;
            sortKey.sortMode = BasketModels.CollectionSortType.fromGraphQl(sortKeyJson);
            sortKey.updateSortLabel(false);
            // The category must exist in the default Realm under categoryId, or getCategoryId is
            // called on null. The event is posted before the new fragment is created.
            EventBus.getDefault().post(new CategorySelectedEvent(
                RealmHelper.findCategoryByCategoryId(Realm.getDefaultInstance(), categoryId).getCategoryId())
            );

            final ParamsBuilder paramsBuilder = new ParamsBuilder();

            paramsBuilder.params.put("sortKey", sortKey);
            // The showcase id is read from the owner at run time, not from this task's fields.
            final java.lang.String showcaseId = owner.showcaseId;

            paramsBuilder.params.put("showcaseId", showcaseId);

            paramsBuilder.params.put("from", "SHOWCASE");

            paramsBuilder.params.put("categoryId", categoryId);

            final android.os.Bundle bundle = paramsBuilder.build();
            BelritoBaseActivity activity = (BelritoBaseActivity) owner.activity;
            java.lang.String productType = ItemTypes.ProductType.PRODUCT.toString();
            BaseFragment fragment = analytics.AppUtils.createFragment(productType, true, activity, bundle);

            BelritoBaseActivity hostActivity = (BelritoBaseActivity) owner.activity;
            // Replaces whatever occupies R.id.container and tags the new fragment as showcase.
            hostActivity.replaceFragment(
                R.id.container,
                hostActivity,
                fragment,
                "showcase",
                (short) 0
            );
        }
    }

    public ShowcaseProductsTask(analytics.ShowcaseSection owner, boolean loadProducts, boolean sortReversed, java.lang.String sortKeyJson, java.lang.String categoryId)
    {
        this.owner = owner;
        this.loadProducts = loadProducts;
        this.sortReversed = sortReversed;
        this.sortKeyJson = sortKeyJson;
        this.categoryId = categoryId;
    }
}
