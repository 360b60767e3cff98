/*
 * Runs once a customer access token request has answered, turning a successful login into local
 * session state and analytics events. On success it clears WebView cookies, stores the customer in
 * the caller's array, writes the token and expiry to Realm and the application, and marks the user
 * as logged in. It then sends login events to each enabled tracker: Matomo, Firebase, Klaviyo,
 * Insights, Adjust, Branch and AppsFlyer. After that it calls back with the token, customer and
 * expiry. A failure result or GraphQL errors are reported and answered with false.
 */
package app.network;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.EventTracker;
import analytics.RealmHelper;
import app.model.AnalyticsEvent;
import app.model.AppPlugin;
import app.model.Customer;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import androidx.core.os.BundleKt;
import graphql.GraphId;
import io.branch.referral.Branch;
import io.realm.Realm;
import klaviyo.CustomerProperties;
import klaviyo.EmptyProperties;
import klaviyo.JsonLogger;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.extra.CustomVariables;
import shop.BasketModels;
import shop.LoginResult;
import tracking.TrackingHub;

public final class CustomerLoginTask implements Runnable {

    public final LoginResult result;
    /**
     * Second result that is read only for the GraphQL error check; data and error entries come
     * from result.
     */
    public final LoginResult errorCheckResult;
    public final BasketModels.QueryBuilder query;
    public final ResultCallback callback;
    /**
     * Single-slot out parameter: run stores the logged-in customer at index 0 so the creator can
     * read it after the task runs.
     */
    public final BasketModels.ShopifyFieldError[] customers;
    public final String accessToken;
    /**
     * Expiry of accessToken; it is saved to Realm settings and returned to the callback, both as a
     * java.util.Date.
     */
    public final DateTime expiresAt;

    public CustomerLoginTask(
            LoginResult response,
            LoginResult errorCheckResponse,
            BasketModels.QueryBuilder query,
            ResultCallback callback,
            BasketModels.ShopifyFieldError[] customers,
            String accessToken,
            DateTime expiresAt) {
        this.result = response;
        this.errorCheckResult=errorCheckResponse;
        this.query = query;
        this.callback = callback;
        this.customers = customers;
        this.accessToken= accessToken;
        this.expiresAt = expiresAt;
    }

    @Override
    public final void run() {
        LoginResult response = this.result;
        LoginResult errorCheckResponse = this.errorCheckResult;
        BasketModels.QueryBuilder query = this.query;
        ResultCallback callback = this.callback;
        BasketModels.ShopifyFieldError[] customers = this.customers;
        String accessToken = this.accessToken;
        AbstractInstant expiresAt = this.expiresAt;
        if (response instanceof LoginResult.LoginSuccess) {
            // errorCheckResult is cast to LoginSuccess only after result has been checked, so both
            // results must be successes to reach this point.
            if (((LoginResult.LoginSuccess) errorCheckResponse).response.hasErrors) {
                ErrorReporter.report(query, response, "Shopify", "getCustomerAccessTokenCreate", null);
                // The first error entry itself, not its message, is handed to the callback.
                callback.onResult(false, ((LoginResult.LoginSuccess) response).response.errors.get(0));
                return;
            }

            BasketModels.JsonObjectNode payload = (BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) response).response.data;
            // With no data the task returns without calling the callback at all.
            if (payload == null) {
                return;
            } else {
                CookieManager cookieManager = CookieManager.getInstance();
                // Every WebView cookie is removed before the new session is stored.
                cookieManager.removeAllCookies(null);
                customers[0] = payload.getCustomer();
                BasketModels.ShopifyFieldError customer = payload.getCustomer();

                Realm realm = Realm.getDefaultInstance();

                // The token and expiry reach Realm settings first; then the token is saved on the
                // application and loggedIn is set.
                RealmHelper.updateSettingsDate(realm,accessToken,expiresAt.toDate());

                BelritoApplication.instance.saveAccessToken(accessToken);

                BelritoApplication.instance.loggedIn = Boolean.TRUE;
                if (customer != null) {
                    // Null first and last names become empty strings, and an empty email is passed
                    // as an empty string; phone is passed as it stands.
                    AppUtils.saveCustomer(customer.getId().id, customer.getFirstName() != null ? customer.getFirstName() : "",
                            customer.getLastName() != null ? customer.getLastName() : "",
                            !customer.getEmail().isEmpty() ? customer.getEmail() : "", customer.getPhone());
                }

                EventTracker.getInstance();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsTracker visitorTracker = AnalyticsTracker.getInstance();
                CustomVariables customVars = new CustomVariables();
                // Matomo custom variables filled by the tracker are serialized into a TrackMe and
                // kept on the tracker as its visit variables.
                visitorTracker.fillMatomoCustomVariables(customVars);
                TrackMe matomoEvent = new TrackMe();
                matomoEvent.set(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVars.toString());
                visitorTracker.matomoVisitVars = matomoEvent;
                // The tracker's current event object is reused, overwritten with LOGIN,
                // APPLICATION, ANDROID and a null value, and then logged.
                AnalyticsEvent loginEvent = tracker.currentEvent;
                loginEvent.key = AnalyticsEvent.EventType.LOGIN.toString();
                loginEvent.category = AnalyticsEvent.EventCategory.APPLICATION.toString();
                loginEvent.name = "ANDROID";
                loginEvent.value = null;
                tracker.logEvent(loginEvent);

                AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
                if (AppPlugin.isGaEnabled()) {
                    // Firebase gets a standard "login" event whose method parameter is ANDROID.
                    Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("method", "ANDROID"));
                    firebaseTracker.firebaseAnalytics.logEvent("login", bundle);
                }

                if (AppPlugin.isKlaviyoEnabled()) {
                    JSONObject trackEvent;
                    try {
                        // Klaviyo gets two sends: a "Log Into Account" track event, then an
                        // identify request that carries the public key and customer properties.
                        trackEvent = JsonLogger.createEvent("Log Into Account");
                        trackEvent.put("properties", JsonLogger.toJson(new EmptyProperties()));
                        trackEvent.put("customer_properties", JsonLogger.toJson(new CustomerProperties()));
                    } catch (Exception e) {
                        // If building the track event throws, null is passed to wrap and sent.
                        trackEvent = null;
                    }
                    JsonLogger.send(JsonLogger.wrap(trackEvent));
                    JSONObject identifyEvent = new JSONObject();
                    try {
                        identifyEvent.put("token", AppPlugin.getKlaviyoPublicKey());
                        identifyEvent.put("properties", JsonLogger.toJson(new CustomerProperties()));
                    } catch (Exception e) {}
                    JsonLogger.send(android.support.v4.media.e_2.b(ServiceHosts.klaviyo + "/api/identify?data=")
                            .append(JsonLogger.encode(identifyEvent)).toString());
                }

                AnalyticsTracker.getInstance();
                if (AppPlugin.isInsightsEnabled()) {
                    Customer storedCustomer = RealmHelper.getCustomer(realm);
                    // Each tracker block below finds the customer stored in Realm and skips it
                    // when there is no customer or the id is empty.
                    if (storedCustomer != null && !TextUtils.isEmpty(storedCustomer.getCustomerId())) {
                        // The id sent to trackers is the numeric form of the customer's GraphId
                        // from AppUtils.toLongId, turned into a string.
                        TrackingHub.setUserId(String.valueOf(AppUtils.toLongId(new GraphId(storedCustomer.getCustomerId()))));
                        AnalyticsTracker.getInstance().logCrmCustomerEvent(
                                String.valueOf(AppUtils.toLongId(new GraphId(storedCustomer.getCustomerId()))),
                                AnalyticsEvent.EventType.LOGIN.toString());
                    }
                }

                AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
                // Adjust also needs the event map to be loaded, since the event token is looked up
                // in it under the key "login".
                if (AppPlugin.isAdjustEnabled() && adjustTracker.adjustEventMap != null) {
                    AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustEventMap.get("login"));
                    Customer storedCustomer = RealmHelper.getCustomer(realm);
                    if (storedCustomer != null && !TextUtils.isEmpty(storedCustomer.getCustomerId())) {
                        String action = AnalyticsEvent.EventType.LOGIN.toString();
                        // customer_action and customer_id are each added as both callback and
                        // partner parameters.
                        adjustEvent.addCallbackParameter("customer_action", action);
                        adjustEvent.addPartnerParameter("customer_action", action);
                        String customerId = String.valueOf(AppUtils.toLongId(new GraphId(storedCustomer.getCustomerId())));
                        adjustEvent.addCallbackParameter("customer_id", customerId);
                        adjustEvent.addPartnerParameter("customer_id", customerId);
                        Adjust.trackEvent(adjustEvent);
                    }
                }

                if (AppPlugin.isBranchEnabled()) {
                    Customer storedCustomer = RealmHelper.getCustomer(realm);
                    if (storedCustomer != null && !TextUtils.isEmpty(storedCustomer.getCustomerId())) {
                        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.LOGIN);
                        branchEvent.addCustomDataProperty("customer", String.valueOf(AppUtils.toLongId(new GraphId(storedCustomer.getCustomerId()))));
                        branchEvent.setCustomerEventAlias("login");
                        // The shop's currency code must match a CurrencyType constant name, since
                        // valueOf throws for any other value.
                        branchEvent.setCurrency(CurrencyType.valueOf(BelritoApplication.instance.getShopSettings().currency));
                        branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());

                        // Register the customer id as the Branch identity
                        Branch branchInstance = Branch.getInstance();
                        String customerId = String.valueOf(AppUtils.toLongId(new GraphId(storedCustomer.getCustomerId())));
                        branchInstance.setIdentity(customerId);
                    }
                }

                // The Realm instance stays open through the Insights, Adjust and Branch lookups
                // and is closed before AppsFlyer, which does not use it.
                realm.close();

                AnalyticsTracker.getInstance();
                if (AppPlugin.isAppsflyerEnabled()) {
                    AppsFlyerLib.getInstance()
                            .logEvent(BelritoApplication.instance.getApplicationContext(), "af_login", null);
                }
                // The customer passed back may be null when the payload held none.
                callback.onResult(true, accessToken, customer, expiresAt.toDate());
                return;
            }
        } else {
            ErrorReporter.report(query, response, "Shopify", "getCustomerAccessTokenCreate", null);
            // Any result that is not LoginSuccess is cast to LoginFailure, and its exception
            // object, not its message, goes to the caller.
            callback.onResult(false, ((LoginResult.LoginFailure) response).exception);
        }
    }

}
