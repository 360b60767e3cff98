// Stand-in for Facebook's AppLinkData (facebook-applinks, which is not among the Facebook
// artifacts served here): the deferred deep link the app was installed from. A run or a test
// makes one with the link's target and hands it to the waiting CompletionHandler, as the SDK
// does once Facebook answers.
package com.facebook.applinks;

import android.net.Uri;

public class AppLinkData {
    private final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /** The link's target, or null. */
    public Uri getTargetUri() {
        return targetUri;
    }

    /** Told the deferred link, or null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
