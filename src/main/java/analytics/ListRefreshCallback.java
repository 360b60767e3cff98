/*
 * Refresh action for a showcase section: it redraws the section's list and replaces the loading
 * overlay with the content container.
 */
package analytics;

public final class ListRefreshCallback implements Refreshable
{
    public final analytics.ShowcaseSection owner;
    public final android.view.ViewGroup container;
    public final android.widget.FrameLayout overlay;

    @Override
    public final void refresh()
    {
        analytics.ShowcaseSection owner = this.owner;
        android.view.ViewGroup carouselView = this.container;
        android.widget.FrameLayout skeleton = this.overlay;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = owner.adapter;
        // The adapter may not exist yet; the container is still shown and the overlay hidden
        // either way.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        carouselView.setVisibility(android.view.View.VISIBLE);
        skeleton.setVisibility(android.view.View.GONE);
    }

    public ListRefreshCallback(analytics.ShowcaseSection owner, android.view.ViewGroup container, android.widget.FrameLayout overlay)
    {
        this.owner = owner;
        this.container = container;
        this.overlay = overlay;
    }
}
