package com.google.gson.internal;

import java.util.UUID;

/**
 * Small helpers that the shrinker gathered into one class under the JSON library's package.
 */
public final class a_2 {
    /** A new random id, as the analytics session and device id use. */
    public static String h() {
        return UUID.randomUUID().toString();
    }
}
