package app.network;

import androidx.annotation.Nullable;

/**
 * The meaning of args depends on the caller; it may be empty.
 */
public interface ResultCallback {
    /**
     * @param success true if the requested operation completed successfully.
     * @param args Additional result data.
     */
    void onResult(boolean success, @Nullable Object... args);
}
