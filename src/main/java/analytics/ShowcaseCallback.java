/*
 * Moves a boolean result onto the showcase owner's UI thread as a ShowcaseProductsTask.
 */
package analytics;

public final class ShowcaseCallback implements analytics.BooleanCallback
{
    public final analytics.ShowcaseSection owner;
    public final boolean showcaseFlag;
    public final java.lang.String showcaseId;
    public final java.lang.String categoryId;

    @Override
    public final void onResult2(boolean isAuto)
    {
        analytics.ShowcaseSection owner = this.owner;
        boolean showcaseFlag = this.showcaseFlag;
        java.lang.String showcaseId = this.showcaseId;
        java.lang.String categoryId = this.categoryId;
        // Arguments map by position: isAuto becomes loadProducts, showcaseFlag becomes
        // sortReversed, and showcaseId is passed as the sort key text.
        owner.activity.runOnUiThread(new ShowcaseProductsTask(owner, isAuto, showcaseFlag, showcaseId, categoryId));
    }

    public ShowcaseCallback(analytics.ShowcaseSection owner, boolean showcaseFlag, java.lang.String showcaseId, java.lang.String categoryId)
    {
        this.owner = owner;
        this.showcaseFlag = showcaseFlag;
        this.showcaseId = showcaseId;
        this.categoryId = categoryId;
    }
}
