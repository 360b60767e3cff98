// Stand-in for Realm Java's io.realm.internal.Row: one object's cells in a table.
package io.realm.internal;

import java.util.Date;

/** Reads and writes the cells of one row by column key. */
public interface Row {

    String getString(long columnKey);

    void setString(long columnKey, String value);

    void setNull(long columnKey);

    boolean getBoolean(long columnKey);

    void setBoolean(long columnKey, boolean value);

    Date getDate(long columnKey);

    void setDate(long columnKey, Date value);

    long getLong(long columnKey);

    void setLong(long columnKey, long value);

    boolean isNull(long columnKey);

    OsList getModelList(long columnKey);

    boolean isNullLink(long columnKey);

    long getLink(long columnKey);

    void nullifyLink(long columnKey);

    void setLink(long columnKey, long objKey);

    Table getTable();

    long getObjectKey();

    boolean isValid();
}
