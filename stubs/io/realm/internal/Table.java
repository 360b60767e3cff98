// Stand-in for Realm Java's io.realm.internal.Table: an in-memory table of rows for one proxy model.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The rows of one proxy model, keyed by object key, with one cell per schema property. The
 * obfuscated method names the proxies call ({@code I}, {@code J} ...) are the same operations.
 */
public class Table {

    public static final long NO_MATCH = -1;

    private final String name;
    public final OsObjectSchemaInfo schema;
    /**
     * Rows live only in this map for the life of the process, unlike Realm, whose tables are kept
     * in the Realm file.
     */
    private LinkedHashMap<Long, Object[]> rows = new LinkedHashMap<>();
    private long nextKey;

    public Table(OsObjectSchemaInfo schema) {
        this.schema = schema;
        this.name = "class_" + schema.className;
    }

    public String getName() {
        return name;
    }

    public String r() {
        return getName();
    }

    public String getClassName() {
        return schema.className;
    }

    /** Column key of the primary key property, or -1 when the table has none. */
    public long primaryKeyColumn() {
        for (int i = 0; i < schema.properties.size(); i++) {
            if (schema.properties.get(i).primaryKey) {
                return i;
            }
        }
        return -1;
    }

    Object[] cells(long objKey) {
        Object[] cells = rows.get(objKey);
        if (cells == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return cells;
    }

    public boolean hasRow(long objKey) {
        return rows.containsKey(objKey);
    }

    /** Adds a row with the given cells and returns its object key. */
    public long addRow(Object[] cells) {
        long key = nextKey++;
        rows.put(key, cells);
        return key;
    }

    public int columnCount() {
        return schema.properties.size();
    }

    public List<Long> objectKeys() {
        return new ArrayList<>(rows.keySet());
    }

    public Object cell(long objKey, long columnKey) {
        return cells(objKey)[(int) columnKey];
    }

    public void setCell(long objKey, long columnKey, Object value) {
        cells(objKey)[(int) columnKey] = value;
    }

    public void removeRow(long objKey) {
        rows.remove(objKey);
    }

    public void clear() {
        rows.clear();
    }

    /** A copy of the rows, so a cancelled transaction can put them back. */
    public Map<Long, Object[]> snapshot() {
        LinkedHashMap<Long, Object[]> copy = new LinkedHashMap<>();
        for (Map.Entry<Long, Object[]> e : rows.entrySet()) {
            Object[] cells = e.getValue().clone();
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] instanceof List) {
                    cells[i] = new ArrayList<>((List<?>) cells[i]);
                }
            }
            copy.put(e.getKey(), cells);
        }
        return copy;
    }

    public void restore(Map<Long, Object[]> snapshot) {
        rows = new LinkedHashMap<>(snapshot);
    }

    /**
     * The isDefault argument is ignored by this setter and by every setter below it, whereas Realm
     * passes it on to the native table.
     */
    public void setNull(long columnKey, long objKey, boolean isDefault) {
        cells(objKey)[(int) columnKey] = null;
    }

    public void I(long columnKey, long objKey, boolean isDefault) {
        setNull(columnKey, objKey, isDefault);
    }

    public void setString(long columnKey, long objKey, String value, boolean isDefault) {
        cells(objKey)[(int) columnKey] = value;
    }

    public void J(long columnKey, long objKey, String value, boolean isDefault) {
        setString(columnKey, objKey, value, isDefault);
    }

    public void setBoolean(long columnKey, long objKey, boolean value, boolean isDefault) {
        cells(objKey)[(int) columnKey] = value;
    }

    public void D(long columnKey, long objKey, boolean value, boolean isDefault) {
        setBoolean(columnKey, objKey, value, isDefault);
    }

    public void setDate(long columnKey, long objKey, Date value, boolean isDefault) {
        cells(objKey)[(int) columnKey] = value;
    }

    public void E(long columnKey, long objKey, Date value, boolean isDefault) {
        setDate(columnKey, objKey, value, isDefault);
    }

    public void setLong(long columnKey, long objKey, long value, boolean isDefault) {
        cells(objKey)[(int) columnKey] = value;
    }

    public void setLink(long columnKey, long objKey, long targetKey, boolean isDefault) {
        cells(objKey)[(int) columnKey] = targetKey;
    }

    public long findFirstNull(long columnKey) {
        for (Map.Entry<Long, Object[]> e : rows.entrySet()) {
            if (e.getValue()[(int) columnKey] == null) {
                return e.getKey();
            }
        }
        return NO_MATCH;
    }

    public long i(long columnKey) {
        return findFirstNull(columnKey);
    }

    public long findFirstString(long columnKey, String value) {
        for (Map.Entry<Long, Object[]> e : rows.entrySet()) {
            if (Objects.equals(e.getValue()[(int) columnKey], value)) {
                return e.getKey();
            }
        }
        return NO_MATCH;
    }

    public long j(long columnKey, String value) {
        return findFirstString(columnKey, value);
    }

    public long findFirstLong(long columnKey, long value) {
        for (Map.Entry<Long, Object[]> e : rows.entrySet()) {
            Object cell = e.getValue()[(int) columnKey];
            if (cell instanceof Number && ((Number) cell).longValue() == value) {
                return e.getKey();
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long objKey) {
        cells(objKey);
        return new UncheckedRow(this, objKey);
    }

    public UncheckedRow t(long objKey) {
        return getUncheckedRow(objKey);
    }
}
