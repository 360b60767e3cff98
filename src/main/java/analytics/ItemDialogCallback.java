/*
 * Forwards a boolean result to the UI thread of the hosting activity. There a DialogDismissApply
 * task receives it together with the captured dialog, item, selected index, item labels and title.
 */
package analytics;

public final class ItemDialogCallback implements analytics.BooleanCallback2
{
    public final android.content.Context context;
    public final android.app.AlertDialog dialog;
    public final app.model.Item itemListener;
    public final int selectedIndex;
    public final java.lang.String[] items;
    public final java.lang.String title;

    @Override
    public final void onResult(boolean value)
    {
        android.content.Context context = this.context;
        android.app.AlertDialog dialog = this.dialog;
        app.model.Item itemListener = this.itemListener;
        int selectedIndex = this.selectedIndex;
        java.lang.String[] items = this.items;
        java.lang.String title = this.title;
        ((com.belrito.base.activity.BelritoBaseActivity) context).runOnUiThread(
            new DialogDismissApply(dialog, value, context, itemListener, selectedIndex, items, title)
        );
    }

    public ItemDialogCallback(android.content.Context context, android.app.AlertDialog dialog, app.model.Item itemListener, int selectedIndex, java.lang.String[] items, java.lang.String title)
    {
        this.context = context;
        this.dialog = dialog;
        this.itemListener = itemListener;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.title = title;
    }
}
