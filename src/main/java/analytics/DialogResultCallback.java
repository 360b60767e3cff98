/*
 * Posts each result, with its success flag and payload, as a BlogListOpenTask to the main looper,
 * together with the captured dialog, context and enabled flag.
 */
package analytics;

import app.network.ResultCallback;

public final class DialogResultCallback implements ResultCallback
{
    public final android.app.AlertDialog dialog;
    public final android.content.Context context;
    public final java.lang.Boolean enabled;

    @Override
    public final void onResult(boolean b, Object[] objArr)
    {
        android.app.AlertDialog dialog = this.dialog;
        android.content.Context context = this.context;
        java.lang.Boolean enabled = this.enabled;
        // Posting rather than running directly keeps the task on the main thread, whichever thread
        // delivers the result.
        new android.os.Handler(
            android.os.Looper.getMainLooper()
        )
            .post(
                new analytics.BlogListOpenTask(dialog, b, objArr, context, enabled)
            );
    }

    public DialogResultCallback(android.app.AlertDialog dialog, android.content.Context context, java.lang.Boolean enabled)
    {
        this.dialog = dialog;
        this.context = context;
        this.enabled = enabled;
    }
}
