package com.facebook.login;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The variant ids in the basket (the app's own helper, which the build placed in this package).
 */
public final class SessionHelper {

    /**
     * An iterator over a copy of the basket's variant ids, so the basket can be changed while it
     * runs.
     */
    public static Iterator<String> getKeys(BelritoApplication application) {
        return new ArrayList<>(application.variantMap.keySet()).iterator();
    }
}
