/*
 * Runs one of three result actions picked by kind, each gated on the success flag. Kind 0 hides
 * the sign-up progress bar and, on success, returns RESULT_OK and finishes the sign-up activity.
 * Kind 1 turns a search response array into a SearchResultEvent on the default event bus. Any
 * other kind refreshes the outer loyalty fragment of a refresh callback on success.
 */
package app.callback;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import org.json.JSONObject;

import app.model.AppPlugin;
import shop.BasketModels;
import shop.LoginResult;
import searchevents.SearchResultEvent;
import org.greenrobot.eventbus.EventBus;

public final class ResultRunnable implements Runnable {
    // Selects which of the captured actions runs
    public final int kind;
    /**
     * Holds a sign-up activity for kind 0, the response array for kind 1, or a SmileIOFragment
     * refresh callback for any other kind.
     */
    public final Object target;
    public final boolean success;

    public ResultRunnable(Object target, boolean success, int kind) {
        this.kind = kind;
        this.target = target;
        this.success = success;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonSignUpActivity instance = (CommonSignUpActivity) target;
                boolean success = this.success;
                // The bar is hidden on both outcomes, and on failure the activity stays open.
                instance.signupBar.setVisibility(View.GONE);
                if (success) {
                    instance.setResult(Activity.RESULT_OK);
                    instance.finish();
                }
                return;
            }
            case 1: {
                boolean success = this.success;
                Object[] data = (Object[]) target;
                if (success) {
                    // A JSONObject first element is posted as json. Any other first element is
                    // cast to the GraphQL response only when Shopify filtering is enabled. A failure, a null array
                    // or an empty array posts nothing.
                    if (data != null && data.length > 0 && data[0] instanceof JSONObject) {
                        EventBus bus = EventBus.getDefault();
                        SearchResultEvent event = new SearchResultEvent();
                        event.json = (JSONObject)data[0];
                        bus.post(event);

                    } else if (data != null && data.length > 0 && AppPlugin.isShopifyFilterEnabled()) {
                        // In this branch the first element is cast to the GraphQL response, and
                        // its predictiveSearch data entry becomes the event's predictive result.
                        LoginResult.Response response = (LoginResult.Response) data[0];
                        BasketModels.PredictiveSearchResult result = (BasketModels.PredictiveSearchResult) response.data.get("predictiveSearch");
                        EventBus bus = EventBus.getDefault();
                        SearchResultEvent event = new SearchResultEvent();
                        event.predictiveResult = result;
                        bus.post(event);

                    }
                }
                return;
            }
            default: {
                SmileIOFragment.RefreshCallback instance = (SmileIOFragment.RefreshCallback) target;
                boolean success = this.success;

                if (success) {
                    // Only success refreshes the fragment; failure does nothing.
                    SmileIOFragment fragment = instance.outer;
                    fragment.refresh();
                }

            }
        }

    }

    /**
     * Shortcut constructor that always builds kind 1. Unlike the main constructor, it takes the
     * flag first and the array second.
     */
    public ResultRunnable(boolean success, Object[] target) {
        kind = 1;
        this.success = success;
        this.target = target;
    }
}
