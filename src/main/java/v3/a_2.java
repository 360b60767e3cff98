package v3;

import app.model.ItemVariantInfo;

/**
 * A snippet the shrinker pulled out of the order reports: appends a separator and one chosen
 * option's value, so a line's label grows like "Sneaker-Red-42".
 */
public final class a_2 {
    public static void b(StringBuilder sb, String separator, ItemVariantInfo option) {
        sb.append(separator);
        sb.append(option.getValue());
    }
}
