package app.network;

/**
 * End of the initial data: the contact row has been stored (translated when a translation plugin
 * is on) and the repository goes on with the rest of the load. A translation that could not even
 * start leaves the row out; the app still opens.
 */
public final class InitialDataResultCallback implements ResultCallback {
    public final ProductRepository.InitialDataCallback callback;

    public InitialDataResultCallback(ProductRepository.InitialDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        ProductRepository.notifyConfigLoaded(callback.repository);
    }
}
