package app.network;

import androidx.annotation.Nullable;

/**
 * On failure, args may carry a message string or nothing at all.
 */
public interface ActionCallback {
    /**
     * @param success true if the requested operation completed successfully.
     * @param args Additional result data (e.g. an error message string).
     */
    void onResult(boolean success, @Nullable Object... args);
}
