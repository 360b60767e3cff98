package com.google.gson.internal;

import java.util.UUID;

/**
 * Small helpers that the shrinker gathered into one class under the JSON library's package.
 */
public final class a_2 {
    /** A list's elements as a new list of the type the caller takes. */
    @SuppressWarnings("unchecked")
    public static <T> java.util.ArrayList<T> g(java.util.Collection<?> values) {
        return new java.util.ArrayList<>((java.util.Collection<T>) values);
    }

    /** A new random id, as the analytics session and device id use. */
    public static String h() {
        return UUID.randomUUID().toString();
    }
}
