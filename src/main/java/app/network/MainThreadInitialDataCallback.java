/*
 * Receives the deferred app-link result from the Facebook SDK and passes it on to a MultiStepTask
 * posted on the main looper. The task also gets the repository, initial data, theme and app
 * configuration captured at construction. The callback does nothing else with the data, so
 * whichever thread the SDK uses, the processing runs on the main thread.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.model.Configuration;
import com.facebook.applinks.AppLinkData;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

public final class MainThreadInitialDataCallback implements AppLinkData.CompletionHandler {
    public final ProductRepository presenter;
    public final InitialDataConfigDto initialData;
    public final ThemeConfigDTO themeConfig;
    public final Configuration appConfig;

    public MainThreadInitialDataCallback(
        ProductRepository presenter,
        InitialDataConfigDto initialData,
        ThemeConfigDTO themeConfig,
        Configuration appConfig
    ) {
        this.presenter = presenter;
        this.initialData = initialData;
        this.themeConfig = themeConfig;
        this.appConfig = appConfig;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData result) {
        ProductRepository presenter = this.presenter;
        InitialDataConfigDto initialData = this.initialData;
        ThemeConfigDTO themeConfig = this.themeConfig;
        Configuration appConfig = this.appConfig;
        // A new Handler is made on the main looper for each call; the result may be null when no
        // deferred link exists and is passed on as it is.
        new Handler(Looper.getMainLooper()).post(
            new MultiStepTask(presenter, result, initialData, themeConfig, appConfig, 0));
    }
}
