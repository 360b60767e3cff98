/*
 * Handles three kinds of deferred results. Kind 0 completes a login. A null result hides progress
 * and reports failure. A non-null one re-enables the button and routes the user by the activity's
 * from value or intent type, refreshing app data with an action that fits the route. Kind 1 shows
 * a warning alert on a shipping fragment, using the first data element as the message when there
 * is one. Any other kind saves a cached page response to local storage and reports it to a
 * ResultCallback.
 */
package app.callback;

import com.belrito.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AnalyticsTracker;
import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.RealmHelper;
import app.model.CachedResponse;
import app.model.Customer;
import app.network.CheckoutApi;
import app.network.CheckoutFetchRequest;
import app.network.ResultCallback;
import handlers.ChatLoginAction;
import handlers.LoginAction;
import menus.LoginMenuAction;
import services.ServiceManagerAction;

public final class LoginResultRunnable implements Runnable {
    // Selects which of the captured actions runs
    public final int kind;
    public final Object target;
    /**
     * Holds an Object[] result for kinds 0 and 1, or the ResultCallback for any other kind.
     */
    public final Object data;

    public LoginResultRunnable(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonLoginActivity activity = (CommonLoginActivity) target;
                Object[] result = (Object[])data;
                // Only null counts as failure, so an empty array still takes the success path.
                if (result != null) {
                    activity.loginButton.setEnabled(true);
                    // With a non-empty from value, that value picks the route. With a null or
                    // empty one, the intent's type extra decides below.
                    if (!TextUtils.isEmpty(activity.from)) {
                        activity.progressLayout.setVisibility(View.GONE);
                        if ("serviceManager".equals(activity.from)) {
                            // For serviceManager the post-login refresh uses ServiceManagerAction.
                            // Then the home screen class is resolved and opened with four product
                            // and category extras copied from the login intent, and missing extras
                            // are copied as null. This branch does not finish the login activity.
                            AppUtils.refreshAfterLogin(BelritoApplication.instance.getApplicationContext(), ServiceManagerAction.INSTANCE);

                            Class clazz =
                                    AppUtils.getActivityClass(AppUtils.getHomeScreenType(), true);
                            Intent intent = new Intent(activity, clazz);
                            intent.putExtra("productId",
                                    activity.getIntent().getStringExtra("productId"));
                            intent.putExtra("categoryId",
                                    activity.getIntent().getStringExtra("categoryId"));
                            intent.putExtra("shopifyProductId",
                                    activity.getIntent().getStringExtra("shopifyProductId"));
                            intent.putExtra("shopifyVariantId",
                                    activity.getIntent().getStringExtra("shopifyVariantId"));
                            activity.startActivity(intent);
                        } else {
                            if (activity.from !=
                                    null && activity.from.equals("loyalty")) {
                                // Loyalty callers get RESULT_OK and the activity closes without
                                // any redirect.
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else if (!TextUtils.isEmpty(activity.redirectType)) {
                                activity.finish();
                                // The redirect is posted 100 ms later on a Handler bound to the
                                // current thread's looper, after finish has already been called.
                                new Handler().postDelayed(new LoginRedirectRunnable(activity, 0), 100L);
                            } else {
                                // A plain login logs a non-guest checkout and the login funnel
                                // step before restoring any stored checkout.
                                AnalyticsTracker.getInstance().logCheckoutGuest(false);
                                AnalyticsTracker.getInstance().logCrmOrderFunnel("login");

                                // The checkout id is copied out of the stored settings entity
                                // before the Realm instance is closed. A missing entity gives
                                // null, which skips the reload.
                                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                                Customer customer = RealmHelper.getAppSettingsEntity(realm);
                                String storedCheckoutId = customer != null ? customer.getCheckoutId() : null;
                                realm.close();
                                if (!TextUtils.isEmpty(storedCheckoutId)) {
                                    // Progress is shown again only when a stored checkout id will
                                    // be reloaded.
                                    activity.progressLayout.setVisibility(View.VISIBLE);

                                    String checkoutId = storedCheckoutId;
                                    CheckoutCallback callback = new CheckoutCallback(activity, 1);
                                    // With no checkout in memory, the line items are updated
                                    // through a fetch request. With one present, the checkout is
                                    // fetched by id. Both use the same CheckoutCallback.
                                    if (BelritoApplication.instance.checkout == null) {
                                        CheckoutApi.updateLineItems(
                                                new CheckoutFetchRequest(checkoutId, callback)
                                        );
                                    } else {
                                        CheckoutApi.fetchCheckoutById(
                                                checkoutId,
                                                callback
                                        );
                                    }
                                }
                            }

                            // Runs for the loyalty, redirect and plain routes after their own
                            // steps. The serviceManager route does its own refresh above.
                            AppUtils.refreshAfterLogin(BelritoApplication.instance.getApplicationContext(), LoginAction.INSTANCE);
                        }
                    } else {
                        // With no from value, a productDetail type refreshes with ChatLoginAction,
                        // then opens the message screen with that type and the product id when
                        // set, and finishes. Any other type only refreshes with a LoginMenuAction
                        // for the activity.
                        if (activity.getIntent().getStringExtra("type") != null &&
                                activity.getIntent().getStringExtra("type").equals("productDetail")) {
                            AppUtils.refreshAfterLogin(BelritoApplication.instance.getApplicationContext(), ChatLoginAction.INSTANCE);

                            activity.progressLayout.setVisibility(View.GONE);

                            Intent intent = new Intent(activity, MessageScreenActivity.class);
                            intent.putExtra("type", "productDetail");
                            if (!TextUtils.isEmpty(activity.productId)) {
                                intent.putExtra("productId", activity.productId);
                            }

                            activity.startActivity(intent);
                            activity.finish();

                        } else {
                            AppUtils.refreshAfterLogin(
                                    BelritoApplication.instance.getApplicationContext(),
                                    new LoginMenuAction(activity)
                            );

                        }

                    }

                } else {
                    // A null result hides progress before the activity's failure handler runs.
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.onLoginFailed();

                }
                return;
            }
            case 1: {
                CommonShippingFragment instance = (CommonShippingFragment)target;
                Object[] data = (Object[])this.data;
                AppDialogs appDialogs = new AppDialogs(instance.getSafeContext());
                // The message falls back to the generic error string when data is null or empty.
                // The first element is cast to String. Title and button text are upper-cased with
                // the default locale.
                appDialogs.showIconAlert(
                        R.drawable.warning_icon,
                        instance.getString(R.string.alert_title_warning).toUpperCase(),
                        data != null && data.length > 0 ? (String) data[0] : instance.getString(R.string.ann_error_has_occured),
                        instance.getString(R.string.button_title_ok).toUpperCase(),
                        new AlertOkRunnable(instance, 2),
                        false);
                return;
            }
            default: {
                CachedResponse item = (CachedResponse) target;
                ResultCallback at = (ResultCallback) data;
                // The page is saved before the callback runs, and the callback always receives
                // true with that same item.
                RealmHelper.savePage(item);
                at.onResult(true, item);

            }
        }
    }

}
