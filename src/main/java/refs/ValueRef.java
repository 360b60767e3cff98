package refs;

/**
 * A value shared between a click and the callback that finishes it (the id a notification opens,
 * set before the fetch and read when it answers).
 */
public final class ValueRef<T> {
    public T value;
}
