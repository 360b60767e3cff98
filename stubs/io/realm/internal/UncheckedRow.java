// Stand-in for Realm Java's io.realm.internal.UncheckedRow.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A row of a {@link Table}, addressed by its object key; reads and writes go to the table's cells. */
public class UncheckedRow implements Row {

    private final Table table;
    private final long objKey;

    public UncheckedRow(Table table, long objKey) {
        this.table = table;
        this.objKey = objKey;
    }

    /**
     * Each cell is read from and written to a plain Java array that the table keeps for the row,
     * indexed by the column key cast to int, unlike Realm, which keeps rows in native storage.
     */
    private Object get(long columnKey) {
        return table.cells(objKey)[(int) columnKey];
    }

    private void set(long columnKey, Object value) {
        table.cells(objKey)[(int) columnKey] = value;
    }

    @Override
    public String getString(long columnKey) {
        return (String) get(columnKey);
    }

    @Override
    public void setString(long columnKey, String value) {
        set(columnKey, value);
    }

    @Override
    public void setNull(long columnKey) {
        set(columnKey, null);
    }

    @Override
    public boolean getBoolean(long columnKey) {
        Object value = get(columnKey);
        return value != null && (Boolean) value;
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        set(columnKey, value);
    }

    @Override
    public Date getDate(long columnKey) {
        return (Date) get(columnKey);
    }

    @Override
    public void setDate(long columnKey, Date value) {
        set(columnKey, value);
    }

    @Override
    public long getLong(long columnKey) {
        Object value = get(columnKey);
        return value == null ? 0 : ((Number) value).longValue();
    }

    @Override
    public void setLong(long columnKey, long value) {
        set(columnKey, value);
    }

    @Override
    public boolean isNull(long columnKey) {
        return get(columnKey) == null;
    }

    /** The live list of object keys held in a list column; an empty one is created on first use. */
    @Override
    @SuppressWarnings("unchecked")
    public OsList getModelList(long columnKey) {
        Object value = get(columnKey);
        if (value == null) {
            value = new ArrayList<Long>();
            set(columnKey, value);
        }
        return new OsList((List<Long>) value);
    }

    @Override
    public boolean isNullLink(long columnKey) {
        return get(columnKey) == null;
    }

    @Override
    public long getLink(long columnKey) {
        Object value = get(columnKey);
        return value == null ? Table.NO_MATCH : (Long) value;
    }

    @Override
    public void nullifyLink(long columnKey) {
        set(columnKey, null);
    }

    @Override
    public void setLink(long columnKey, long objKey) {
        set(columnKey, objKey);
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getObjectKey() {
        return objKey;
    }

    @Override
    public boolean isValid() {
        return table.hasRow(objKey);
    }
}
