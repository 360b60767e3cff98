/*
 * Single-method callback that receives one int, named as an index.
 */
package analytics;

public interface IntCallback {
    void onResult(int index);
}
