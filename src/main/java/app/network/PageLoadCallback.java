/*
 * Handles the result of a page query. A non-success result, missing data or a missing page field
 * answers the callback with false. Otherwise the page node is mapped with PageMapper.mapPage into
 * a CachedResponse and delivered through an AppConfigHelper that wraps the callback. Delivery goes
 * through TranslationHelper when WeglotUtils.isWeglotEnabled() is true, and otherwise a
 * LoginResultRunnable is posted to the main thread.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.MainThreadCallback;
import analytics.PageMapper;
import analytics.TranslationHelper;
import analytics.WeglotUtils;
import app.model.CachedResponse;
import app.callback.LoginResultRunnable;
import shop.BasketModels;
import shop.LoginResult;

public final class PageLoadCallback implements Function1 {
    public final ResultCallback activity;

    public PageLoadCallback(ResultCallback callback) {
        this.activity = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        LoginResult it = (LoginResult) p1;
        if (it instanceof LoginResult.LoginSuccess) {
            BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) it).response.data;
            if (data == null || (BasketModels.FieldNode) ((BasketModels.JsonObjectNode) data).get("page") == null) {
                this.activity.onResult(false);
            } else {
                CachedResponse cachedResponse = PageMapper.mapPage((BasketModels.FieldNode) ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) it).response.data).get("page"), false);
                // From here on, every outcome, including the catch below, goes through helper
                // rather than the original callback.
                final AppConfigHelper helper = new AppConfigHelper(this.activity);

                // Only exceptions thrown while starting translation or posting are caught;
                // anything that fails later on the main thread is outside this try.
                try {
                    if (WeglotUtils.isWeglotEnabled()) {
                        TranslationHelper.translatePage(cachedResponse, new MainThreadCallback(helper, cachedResponse));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new LoginResultRunnable(cachedResponse, helper, 2));
                    }
                } catch (Exception e) {
                    helper.onResult(false);
                }

            }
        } else {
            this.activity.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
