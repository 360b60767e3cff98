/*
 * Response listener for a CreateOneLinkHttpTask. A successful short link is handed, with the item
 * and context, to a ShareRunnable posted on the main looper.
 */
package analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.CreateOneLinkHttpTask;

import app.model.Item;

public class ShareLinkResponseListener implements CreateOneLinkHttpTask.ResponseListener {

    public final Item item;
    public final Context context;

    public ShareLinkResponseListener(Item item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void onResponse(String shortURL) {
        // The network callback's thread is left at once, and the share chooser starts on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(
                new ShareRunnable(shortURL, item, context));
    }

    @Override
    public void onResponseError(String error) {
    }
}
