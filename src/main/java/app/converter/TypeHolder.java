package app.converter;

import java.lang.reflect.Type;

/**
 * Types that Gson adapters are registered for.
 */
public final class TypeHolder {

    /** Joda's DateTime, which the pre-order rules' dates are read as. */
    public static final Type dateTime = org.joda.time.DateTime.class;
}
