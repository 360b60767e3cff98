/*
 * Deferred step for opening a product list for a category. Once a yes/no answer arrives, it looks
 * up the category in the default Realm, tags the intent with the category's id and launches the
 * list. All inputs are captured at construction. The category found is also written into an
 * AtomicReference shared with the code that created this callback.
 */
package analytics;

import io.realm.Realm;

public final class CategoryLaunchCallback implements analytics.BooleanCallback
{
    public final java.util.concurrent.atomic.AtomicReference categoryRef;
    public final java.lang.String categoryKey;
    public final android.content.Intent intent;
    public final android.content.Context context;
    public final java.lang.String categoryTitle;
    public final java.lang.String categoryType;
    public final java.util.ArrayList filters;
    public final app.model.SortOption sortKey;
    public final java.lang.String source;

    @Override
    public final void onResult2(boolean isAuto)
    {
        java.util.concurrent.atomic.AtomicReference categoryRef = this.categoryRef;
        java.lang.String categoryKey = this.categoryKey;
        android.content.Intent intent = this.intent;
        android.content.Context context = this.context;
        java.lang.String categoryTitle = this.categoryTitle;
        java.lang.String categoryType = this.categoryType;
        java.util.ArrayList filters = this.filters;
        app.model.SortOption sortKey = this.sortKey;
        java.lang.String source = this.source;
        // A false answer does nothing: there is no lookup and no launch.
        if (isAuto)
        {
            // Stores the lookup result, which may be null, where other holders of the same
            // reference can read it.
            categoryRef
                .set(
                    RealmHelper.findCategoryByCategoryId(Realm.getDefaultInstance(), categoryKey)
                );
            // If no category matches categoryKey, the intent goes out without a categoryId extra,
            // but the product list is still launched.
            if (categoryRef.get() != null)
            {
                intent
                    .putExtra(
                        "categoryId",
                        ((app.model.Category) categoryRef.get()).getCategoryId()
                    );
            }
            analytics.AppUtils.launchProductList(context, categoryTitle, categoryType, filters, sortKey, source, intent);
        }
    }

    public CategoryLaunchCallback(java.util.concurrent.atomic.AtomicReference categoryRef, java.lang.String categoryKey, android.content.Intent intent, android.content.Context context, java.lang.String categoryTitle, java.lang.String categoryType, java.util.ArrayList filters, app.model.SortOption sortKey, java.lang.String source)
    {
        this.categoryRef = categoryRef;
        this.categoryKey = categoryKey;
        this.intent = intent;
        this.context = context;
        this.categoryTitle = categoryTitle;
        this.categoryType = categoryType;
        this.filters = filters;
        this.sortKey = sortKey;
        this.source = source;
    }
}
