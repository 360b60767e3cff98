package sdk;

import com.facebook.FacebookSdk;

/** The app's Facebook application id, as the SDK was set up with it. */
public final class FacebookSdkHelper {

    private FacebookSdkHelper() {
    }

    public static String getApplicationId() {
        return FacebookSdk.getApplicationId();
    }
}
