/*
 * Builds a country's address-form rules from the bundled countries.json, and reads phone, address
 * and company requirement levels from the stored settings. The constructor scans the JSON array
 * for the entry whose country equals countryCode. For that entry it sets the zip and province
 * flags, their localized titles and the province choices. Any exception while parsing stops the
 * scan and leaves the remaining fields at false or null. Each static getter opens the default
 * Realm, passes one settings string through parseRequirement and closes the Realm in finally.
 */
package app.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.AppUtils;
import analytics.RealmHelper;

public class CountryAddressConfig {
    /**
     * Kept after construction because getStateTitle and getZipTitle resolve resources through it.
     */
    public Context context;
    public String zipRequirement;
    public boolean hasProvinceField;
    public String provinceLabel;
    /**
     * Province choices. It is null when the province field has no options key, and also when the
     * country has no province field.
     */
    public ArrayList<Province> provinces;
    public String countryCode;
    public boolean hasZipField;

    /**
     * Reads the zip and province fields of the given country from countries.json.
     */
    public CountryAddressConfig(Context context, final String countryCode) {
        this.context = context;
        this.countryCode = countryCode;
        try {
            String fileData = AppUtils.loadJsonFromAsset("countries.json");
            // A malformed file leaves the array null, so the constructor finishes with both flags
            // false and every title null.
            JSONArray dataJSONArray = null;
            try {
                dataJSONArray = new JSONArray(fileData);
            } catch (Throwable e) {

            }

            if (dataJSONArray != null) {
                for (int x = 0; x < dataJSONArray.length(); x++) {
                    JSONObject dataJSONData = (JSONObject) dataJSONArray.get(x);
                    // Only the first matching country is read, because the break after its fields
                    // ends the outer loop.
                    if (((String) dataJSONData.get("country")).equals(this.countryCode)) {
                        JSONArray fieldsJSONArray =
                                (JSONArray) dataJSONData.get("fields");

                        for (int y = 0; y < fieldsJSONArray.length(); y++) {
                            JSONObject fieldJSON =
                                    (JSONObject) fieldsJSONArray.get(y);

                            if (fieldJSON.get("type").equals("zip")) {
                                hasZipField = true;
                                // The label becomes part of a string resource name, e.g. label
                                // "Postal Code" looks up checkout_title_address_postal_code.
                                zipRequirement = getZipTitle(
                                        (String) fieldJSON.get("label"));

                            }
                            if (fieldJSON.get("type").equals("province")) {
                                hasProvinceField = true;
                                provinceLabel = getStateTitle((String) fieldJSON.get("label"));
                                if(fieldJSON.has("options")){
                                    ArrayList<Province> options = new ArrayList<>();
                                    JSONArray optionss = fieldJSON.getJSONArray("options");
                                    for (int z =0;z<optionss.length();z++) {
                                        JSONObject option = (JSONObject) optionss.get(z);
                                        // Skips options with an empty label, an empty value, or
                                        // the placeholder label "--".
                                        if (TextUtils.isEmpty(option.getString("label")) || TextUtils.isEmpty(option.getString("value")) || option.getString("label").equals("--")) {
                                            continue;
                                        }
                                        Province newItem = new Province();
                                        newItem.name = option.getString("label");
                                        option.getString("value");
                                        options.add(newItem);
                                    }
                                    provinces = options;
                                }else{
                                    provinces = null;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Province option of the country's address form.
     */
    public class Province {
        public String name;
    }

    public static int getPhoneRequirement() {
        // Each call opens its own default Realm instance, and finally closes it even if reading
        // the setting throws.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return parseRequirement(RealmHelper.getSettings(realm).p5());
        } finally {
            realm.close();
        }
    }

    public static int getAddressRequirement() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return parseRequirement(RealmHelper.getSettings(realm).Y2());
        } finally {
            realm.close();
        }
    }

    public static int getCompanyRequirement() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return parseRequirement(RealmHelper.getSettings(realm).ea());
        } finally {
            realm.close();
        }
    }

    /**
     * Maps a settings string to a level. "REQUIRED" gives 1 and "DISABLED" gives -1. "OPTIONAL",
     * null, empty or any other text gives 0. Matching is case-sensitive, so "required" also gives
     * 0.
     */
    public static int parseRequirement(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else if ("REQUIRED".equals(value)) {
            return 1;
        } else if ("OPTIONAL".equals(value)) {
            return 0;
        } else if ("DISABLED".equals(value)) {
            return -1;
        } else {
            return 0;
        }
    }

    public final String getStateTitle(String stateTitle) {
        // Lowercases with the English locale so the resource name does not vary with the device
        // language, then replaces spaces with underscores.
        stateTitle = "checkout_title_address_" + stateTitle.toLowerCase(Locale.ENGLISH).replace(" ", "_");
        // getIdentifier returns 0 when no string resource has this name. getString then throws,
        // and inside the constructor that exception ends parsing early.
        int id = context.getResources().getIdentifier (stateTitle, "string", context.getApplicationContext().getPackageName());
        return context.getString(id);
    }

    public final String getZipTitle(String zipTitle) {
        zipTitle = "checkout_title_address_" + zipTitle.toLowerCase(Locale.ENGLISH).replace(" ", "_");
        int id = context.getResources().getIdentifier (zipTitle, "string", context.getApplicationContext().getPackageName());
        return context.getString(id);
    }
}
