package klaviyo;

import android.preference.PreferenceManager;

import com.belrito.BelritoApplication;
import com.google.gson.annotations.SerializedName;

/**
 * Who an event is about: the given e-mail, or else the one the shopper last entered in the app.
 */
public class CustomerProperties {
    @SerializedName("$email")
    public String email;

    public CustomerProperties() {
        this(PreferenceManager.getDefaultSharedPreferences(BelritoApplication.instance).getString("email", null));
    }

    public CustomerProperties(String email) {
        this.email = email;
    }
}
