package com.hbb20;

import android.graphics.Typeface;

import java.util.List;

/**
 * The country picker's members that the app's own country list adapter
 * (app.countrypicker.CountryCodeAdapter) needs but the picker keeps package-private. This class
 * shares the picker's package, so it can hand them on.
 */
public final class PickerAccess {
    public static List<CCPCountry> preferredCountries(CountryCodePicker picker) {
        return picker.preferredCountries;
    }

    public static boolean showsPhoneCode(CountryCodePicker picker) {
        return picker.ccpDialogShowPhoneCode;
    }

    public static boolean usesEmoji(CountryCodePicker picker) {
        return picker.ccpUseEmoji;
    }

    public static int dialogTextColor(CountryCodePicker picker) {
        return picker.getDialogTextColor();
    }

    public static Typeface dialogTypeFace(CountryCodePicker picker) {
        return picker.getDialogTypeFace();
    }

    public static int dialogTypeFaceStyle(CountryCodePicker picker) {
        return picker.getDialogTypeFaceStyle();
    }

    /** True when the country's name, name code or phone code matches the search text. */
    public static boolean matches(CCPCountry country, String query) {
        return country.isEligibleForQuery(query);
    }

    public static String flagEmoji(CCPCountry country) {
        return CCPCountry.getFlagEmoji(country);
    }

    /** Selects the country in the picker as a tap in its own dialog does, telling its listeners. */
    public static void selectTapped(CountryCodePicker picker, CCPCountry country) {
        picker.onUserTappedCountry(country);
    }
}
