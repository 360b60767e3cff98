package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for Gson: an anonymous subclass {@code new TypeToken<List<X>>() {}}
 * keeps its type argument, which {@link #type} then holds.
 */
public abstract class TypeToken<T> {

    public final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
