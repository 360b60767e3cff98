/*
 * Single-method callback that reports whether an operation succeeded.
 */
package analytics;

public interface BooleanCallback {
    void onResult2(boolean isSuccess);
}
