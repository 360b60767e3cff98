/*
 * Handles a result in one of two ways, picked by type. For type 0, a failed call or null results
 * shows a load error on the address chooser, and otherwise the results are posted to the UI thread
 * in a RunnableDispatcher of kind 0. Any other type posts the success flag, in a
 * LoginCheckoutRunnable, to the login screen's UI thread.
 */
package app.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;

import app.network.ResultCallback;
import app.network.ResultCallback;

public final class ResponseCallback2 implements ResultCallback, Response.ErrorListener {
    public final int type;
    public final Object target;

    public ResponseCallback2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        switch (type) {
            case 0:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) target;
                if (!success || results == null) {
                    // showLoadError is called on the thread that delivered the result, while the
                    // success path switches to the UI thread.
                    commonChooseAdressActivity.showLoadError();
                } else {
                    commonChooseAdressActivity.runOnUiThread(new RunnableDispatcher(commonChooseAdressActivity, results, 0));
                }
                return;
            default:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) target;
                commonLoginActivity.runOnUiThread(new LoginCheckoutRunnable(commonLoginActivity, success));
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ((ResultCallback) target).onResult(false);
    }
}
