/*
 * Compares two records by their lower-cased values, using a Turkish-locale Collator created afresh
 * on each call. Both arguments must be SimpleKeyedRecord instances.
 */
package app.callback;

import app.model.SimpleKeyedRecord;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

// Orders records by their lower-cased value using Turkish collation.
public final class ProductNameComparator implements Comparator {
    public static final ProductNameComparator instance = new ProductNameComparator();

    @Override
    public final int compare(Object o, Object o2) {
        SimpleKeyedRecord simpleKeyedRecord = (SimpleKeyedRecord) o;
        SimpleKeyedRecord simpleKeyedRecord2 = (SimpleKeyedRecord) o2;
        // toLowerCase uses the default locale, not the Turkish one used for collation.
        return Collator.getInstance(new Locale("tr", "TR")).compare(simpleKeyedRecord.value().toLowerCase(), simpleKeyedRecord2.value().toLowerCase());
    }
}
