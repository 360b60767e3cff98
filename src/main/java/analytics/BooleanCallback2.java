/*
 * Callback interface that reports a single boolean result to its implementer.
 */
package analytics;

public interface BooleanCallback2 {
    void onResult(boolean result);
}
