package app.analytics;

import android.content.SharedPreferences;

/**
 * DeviceIdStore stores the device id for this Application installed
 */
public class DeviceIdStore {

    /**
     * The device id.
     */
    public String pid;

    /**
     * Whether the id was newly created rather than read from the preferences
     */
    public boolean newlyCreated = false;

    /**
     * The id is generated once and saved under "pid", and later constructions read it back.
     * apply() writes asynchronously, but pid is set at once.
     */
    public DeviceIdStore(final SharedPreferences prefs) {
        String deviceId = prefs.getString("pid", null);
        if (deviceId == null) {
            deviceId = com.google.gson.internal.a_2.h();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pid", deviceId);
            editor.apply();
            newlyCreated = true;
        }
        pid = deviceId;
    }

}
