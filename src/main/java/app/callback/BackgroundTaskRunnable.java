/*
 * Runs one of two background jobs chosen by mode, casting arg and callback to the types that mode
 * needs. Mode 0 refreshes the user session and the given activity's content, then runs an optional
 * follow-up. Every other mode looks up the stored customer in Realm and asks the chat API for that
 * customer's chats, delivering the response through a ChatListCallback that wraps the given
 * ResultCallback.
 */
package app.callback;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;

import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;

import analytics.AppUtils;
import analytics.ChatListCallback;
import analytics.RealmHelper;
import app.model.Customer;
import app.network.ResultCallback;
import io.realm.Realm;

import java.util.UUID;

/**
 * Runnable shared by several callers; {@code mode} selects the task.
 */
public final class BackgroundTaskRunnable implements Runnable {

    /**
     * Mode 0 expects a ThemeBaseActivity and an optional Runnable. Any other mode expects a String
     * email and a ResultCallback.
     */
    public final int mode;
    /**
     * Holds the activity in mode 0 and the email String otherwise; a null or empty email makes the
     * run do nothing.
     */
    public final Object arg;
    public final Object callback;

    public BackgroundTaskRunnable(Object arg, Object callback, int mode) {
        this.mode = mode;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // ThemeBaseActivity: update the session, refresh the screen, then run the optional follow-up.
                ThemeBaseActivity act = (ThemeBaseActivity) arg;
                final Runnable caller = (Runnable) callback;
                AppUtils.refreshUserSession();
                act.refreshContent();
                // The follow-up runs only after both refresh calls return, and is skipped when
                // null.
                if (caller != null) {
                    caller.run();
                }
                break;
            default:
                // Request the customer's chats, delivering the response to the callback.
                String email = (String) arg;
                final ResultCallback callerCb = (ResultCallback) callback;
                try {
                    // A null or empty email returns without a request, and the callback is never
                    // invoked.
                    if (!TextUtils.isEmpty(email)) {
                        Realm realm = Realm.getDefaultInstance();
                        Customer customer;
                        String recordEmail;
                        // Realm is closed in finally, so a failing lookup still releases the
                        // instance; only the email string is used after the close.
                        try {
                            customer = RealmHelper.getCustomer(realm);
                            recordEmail = customer == null ? null : customer.getEmail();
                        } finally {
                            realm.close();
                        }
                        ChatEndpointsApi apiInstance = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
                        // A fresh id for each request is sent as the x-shopney-request-id header
                        // and is also handed to ChatListCallback.
                        String uuid = UUID.randomUUID().toString();
                        apiInstance.apiClient.defaultHeaders.put("x-shopney-request-id", uuid);
                        apiInstance.apiClient.setCredential(email);
                        // shopney is the customer id when logged in and null otherwise; the
                        // request is made when logged out or when an email preference is stored,
                        // e.g. logged in with no stored email sends nothing.
                        String shopney = !BelritoApplication.instance.loggedIn ? null : AppUtils.getCustomerId();
                        if (shopney == null || !TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                            // The email comes from the Realm customer record, or from the email
                            // preference when there is no record.
                            String customerEmail = customer == null ? BelritoApplication.instance.preferences.getString("email", "") : recordEmail;
                            apiInstance.getChatsAsync(shopney, null, null, null, null, customerEmail, new ChatListCallback(shopney, uuid, callerCb));
                        }
                    }
                } catch (ApiException e) {
                    // On ApiException the trace is printed and the callback is not called.
                    e.printStackTrace();
                }
                break;
        }
    }
}
