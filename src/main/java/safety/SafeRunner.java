package safety;

import java.util.HashSet;
import java.util.Set;

/**
 * Guards a helper class: once it has thrown, the error is kept and the class is switched off, so
 * its later runs return at once.
 */
public final class SafeRunner {
    public static final Set<Class<?>> disabled = new HashSet<>();
    public static Throwable lastError;

    private SafeRunner() {
    }

    public static synchronized boolean isDisabled(Class<?> owner) {
        return disabled.contains(owner);
    }

    public static synchronized void logError(Throwable error, Class<?> owner) {
        lastError = error;
        disabled.add(owner);
    }
}
