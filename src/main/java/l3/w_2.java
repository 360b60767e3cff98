package l3;

/**
 * A question put to the user on the app's behalf (retry a failed load, confirm a basket change):
 * {@link #c} takes the answer, "YES" to go ahead.
 */
public interface w_2 {
    void c(String answer);
}
