package storetypes;

/**
 * Stand-in for the Storefront SDK's optional input value (graphql support Input): an input field
 * is written only when it is defined; a defined null is written as null.
 */
public final class IdListConverter<T> {
    public final T value;
    public final boolean defined;

    private IdListConverter(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    public static <T> IdListConverter<T> fromValue(T value) {
        return new IdListConverter<>(value, true);
    }

    public static <T> IdListConverter<T> undefined() {
        return new IdListConverter<>(null, false);
    }
}
