/*
 * Receives a value from the web view and runs a task built from this callback and 3 on the UI
 * thread of the activity held by the owner's client.
 */
package app.callback;

import android.webkit.ValueCallback;

public class WebValueCallback implements ValueCallback {
    public final AddressWebViewClient.ActivityHolder owner;

    public WebValueCallback(AddressWebViewClient.ActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override
    public void onReceiveValue(Object obj) {
        // The received value must be a String, or the cast throws.
        String str = (String) obj;
        this.owner.client.activity.runOnUiThread(new androidx.core.widget.b_2(this, 3));
    }
}
