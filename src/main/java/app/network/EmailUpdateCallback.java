/*
 * Turns the result of an email update request into a boolean for a ResultCallback. Non-success
 * results, responses flagged with errors, and any exception thrown while reading the response are
 * reported to ErrorReporter and answered with false. Otherwise true is sent. Before that, a new
 * customer access token is saved through BelritoApplication.instance.saveAccessToken when the
 * response carries one.
 */
package app.network;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import shop.BasketModels;
import shop.LoginResult;

public final class EmailUpdateCallback implements Function1 {
    public final BasketModels.CustomerPayload payload;
    public final ResultCallback BooleanCallback;

    public EmailUpdateCallback(BasketModels.CustomerPayload payload, ResultCallback callback) {
        this.payload = payload;
        this.BooleanCallback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        LoginResult it = (LoginResult) p1;
        if (it instanceof LoginResult.LoginSuccess) {
            // The try covers the casts to CustomerAccessTokenResult and the token save, so an
            // unexpected data type becomes a reported failure instead of an uncaught exception.
            try {
                if (((LoginResult.LoginSuccess) it).response.hasErrors) {
                    ErrorReporter.report(this.payload, it, "Shopify", "updateEmail", null);
                    this.BooleanCallback.onResult(false);
                } else {
                    // Any null along data, payload() and getAccessToken() skips the save but still
                    // reports success below.
                    if (!(((LoginResult.LoginSuccess) it).response.data == null || ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) it).response.data).payload() == null || ((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) it).response.data).payload().getAccessToken() == null)) {
                        BelritoApplication.instance.saveAccessToken(((BasketModels.CustomerAccessTokenResult) ((LoginResult.LoginSuccess) it).response.data).payload().getAccessToken());
                    }
                    this.BooleanCallback.onResult(true);
                }
            } catch (Exception e) {
                ErrorReporter.report(this.payload, it, "Shopify", "updateEmail", null);
                this.BooleanCallback.onResult(false);
            }
        } else {
            ErrorReporter.report(this.payload, it, "Shopify", "updateEmail", null);
            this.BooleanCallback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
