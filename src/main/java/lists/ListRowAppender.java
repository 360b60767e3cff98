package lists;

import io.realm.internal.OsList;
import io.realm.internal.Row;

/**
 * Appends a linked object's row to a list column, for a proxy's list setter.
 */
public final class ListRowAppender {

    /** Adds the row at the end and returns the next index, {@code i + step}. */
    public static int append(Row row, OsList list, int i, int step) {
        list.addRow(row.getObjectKey());
        return i + step;
    }
}
