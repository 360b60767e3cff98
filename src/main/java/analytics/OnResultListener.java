/*
 * Single-method callback that receives one SortOption per result.
 */
package analytics;

import app.model.SortOption;

// ========== RESULT CALLBACK INTERFACE ==========
public interface OnResultListener {
    void onResult(SortOption sort);
}
