package common;

import app.network.ExceptionsHelper;
import shop.BasketModels;

/** Query writing the compiler outlined: a checkout selection, then what follows it. */
public final class FragmentAppender {

    private FragmentAppender() {}

    /** Writes the checkout fields into sb, then close, separator and the next field's name. */
    public static void append(StringBuilder sb, ExceptionsHelper fields, char close, char separator, String next) {
        fields.selectFields(new BasketModels.SelectionWriter(sb));
        sb.append(close).append(separator).append(next);
    }
}
