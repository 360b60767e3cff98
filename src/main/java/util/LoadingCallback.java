package util;

/** Told when a page of a list has arrived, so its loading indicator can stop. */
public interface LoadingCallback {
    void onLoaded(boolean success);
}
