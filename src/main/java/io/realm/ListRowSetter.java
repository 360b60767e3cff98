package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.Row;

/**
 * Puts a linked object's row at a place of a list column, for a proxy's list setter.
 */
public final class ListRowSetter {

    /** Sets the row at {@code index} and returns the next index, {@code i + step}. */
    public static int a(Row row, OsList list, int i, int index, int step) {
        list.setRow(index, row.getObjectKey());
        return i + step;
    }
}
