package analytics;

/** Told when a page of a list has been shown (or could not be read). */
public interface LoadingListener {
    void onLoadFinished(boolean success);
}
