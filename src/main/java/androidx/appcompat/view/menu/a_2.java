package androidx.appcompat.view.menu;

/** String building the compiler outlined from several call sites. */
public final class a_2 {
    /** Appends value to sb, then sb to target (a directive after its separating space). */
    public static void b(Object value, StringBuilder sb, StringBuilder target) {
        sb.append(value);
        target.append((CharSequence) sb);
    }
}
