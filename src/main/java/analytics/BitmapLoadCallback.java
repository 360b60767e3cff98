/*
 * Glide target that takes the loaded resource as a Bitmap and passes it, with the stored context
 * and completion runnable, to AppUtils.handleLoadedBitmap.
 */
package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class BitmapLoadCallback extends com.bumptech.glide.request.target.SimpleTarget {
    public final Context context;
    public final Runnable onLoaded;

    public BitmapLoadCallback(Context context, Runnable runnable) {
        this.context = context;
        this.onLoaded = runnable;
    }

    @Override // SimpleTarget
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        // The cast sits outside the try, so a resource that is not a Bitmap throws
        // ClassCastException instead of being logged.
        Bitmap bitmap = (Bitmap) obj;
        try {
            AppUtils.handleLoadedBitmap(this.context, bitmap, this.onLoaded);
        } catch (Exception e) {
            // Any exception from handling the bitmap is only logged, and the callback returns
            // normally.
            Log.i("exception", e.toString());
        }
    }
}
