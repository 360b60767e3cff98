package android.support.v4.media;

/** String building the compiler outlined from several call sites. */
public final class e_2 {
    /** Starts a builder holding s, for the callers to append to. */
    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }
}
