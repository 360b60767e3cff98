package android.support.v4.media;

/** Arithmetic the compiler outlined from several call sites. */
public final class b_2 {
    /**
     * Returns n * mul / div + add; with (4, 3, 1) it is the capacity a hash map needs to hold n
     * entries at load factor 0.75 without growing.
     */
    public static int a(int n, int mul, int div, int add) {
        return n * mul / div + add;
    }
}
