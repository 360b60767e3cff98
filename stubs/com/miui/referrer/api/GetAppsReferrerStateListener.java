// Stand-in for Xiaomi's GetApps install-referrer library (not served by Maven Central), which
// AppsFlyer's start asks: the connection's answer.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
