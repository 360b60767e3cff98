package app.network;

/**
 * End of the showcase load: the mapped (and, with a translation plugin, translated) showcases
 * are stored by then, so the repository's showcase part is done.
 */
public final class ShowcaseTranslationCallback implements ResultCallback {
    public final ProductRepository repository;
    public final String tag;

    public ShowcaseTranslationCallback(ProductRepository repository, String tag) {
        this.repository = repository;
        this.tag = tag;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        repository.finish(tag, success);
    }
}
