package placeholder;

/** A stand-in drawing that covers a list until its first page is shown. */
public interface LoadingPlaceholder {
    void hide();
}
