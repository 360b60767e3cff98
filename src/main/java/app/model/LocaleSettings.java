/*
 * Carries one locale's settings with primary and published flags. Gson fills the fields through
 * the SerializedName keys, and Realm stores the object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.y5_2;

public class LocaleSettings extends RealmObject implements y5_2 {

    /**
     * Sets all three fields to null, so a key missing from the JSON reads as null rather than
     * false.
     */
    public LocaleSettings() {
        // Initialise properties.
        S8(null);
        Bb(null);
        y7(null);
    }

    @Override
    public void Bb(Boolean primary) {
        this.primary = primary;
    }

    @SerializedName("primary")
    private Boolean primary;

    @Override
    public Boolean Pa() {
        return primary;
    }

    @Override
    public void S8(String locale) {
        this.locale = locale;
    }

    /**
     * Returns the published flag; Pa returns the primary flag.
     */
    @Override
    public Boolean h0() {
        return published;
    }

    @SerializedName("locale")
    private String locale;

    @Override
    public String p2() {
        return locale;
    }

    @SerializedName("published")
    private Boolean published;

    @Override
    public void y7(Boolean published) {
        this.published = published;
    }
}
