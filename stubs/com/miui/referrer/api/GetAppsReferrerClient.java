// Stand-in for Xiaomi's GetApps install-referrer library (not served by Maven Central), which
// AppsFlyer's start asks for the install's referrer: as on a device without the GetApps store,
// the connection answers that the feature is not supported.
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    /** The answer of a device without the GetApps store. */
    public static final int FEATURE_NOT_SUPPORTED = 2;
    public static final Companion Companion = new Companion();

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        return new GetAppsReferrerDetails();
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
