package app.util;

/** Arithmetic the compiler outlined from several call sites. */
public final class IterUtils {
    /** Returns (to - from) * t + base: with base = from, the point at fraction t from from to to. */
    public static float interpolate(float to, float from, float t, float base) {
        return (to - from) * t + base;
    }
}
