package arrays;

import java.util.ArrayList;
import java.util.Arrays;

/** Array helpers the app's calls take their lists from. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A new modifiable list of the array's elements, in order. */
    @SafeVarargs
    public static <T> ArrayList<T> toList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
