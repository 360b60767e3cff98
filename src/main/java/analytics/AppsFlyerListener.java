package analytics;

import androidx.annotation.NonNull;

import com.appsflyer.attribution.AppsFlyerRequestListener;

/**
 * Answer of AppsFlyer to one logged event. The tracker keeps the outcome of the last event it
 * sent there, so a refused event can be told apart from one that went through.
 */
public final class AppsFlyerListener implements AppsFlyerRequestListener {
    public final AnalyticsTracker tracker;

    public AppsFlyerListener(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess() {
        tracker.appsFlyerError = null;
    }

    @Override
    public void onError(int code, @NonNull String message) {
        tracker.appsFlyerError = code + " " + message;
    }
}
