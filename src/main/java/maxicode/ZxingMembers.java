package maxicode;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches members of zxing's MaxiCode decoder (com.google.zxing.maxicode.decoder) that the library
 * keeps private and offers no public call for, so the reader decodes with the library's own tables
 * and text rules rather than copies of them.
 */
final class ZxingMembers {
    static final String PACKAGE = "com.google.zxing.maxicode.decoder.";

    static Object staticField(String className, String name) {
        try {
            Field field = Class.forName(PACKAGE + className).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("zxing has no " + className + "." + name, e);
        }
    }

    static Method staticMethod(String className, String name, Class<?>... parameterTypes) {
        try {
            Method method = Class.forName(PACKAGE + className).getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("zxing has no " + className + "." + name, e);
        }
    }

    /** Calls a static method, rethrowing what the method itself throws. */
    static Object call(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
