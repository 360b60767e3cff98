// Stand-in for Realm Java's io.realm.internal.objectstore.OsObjectBuilder.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmStore;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Gathers the cells of one object, then adds it to its table as a new row or writes them over the
 * row with the same primary key. Links and lists hold object keys of stored objects.
 */
public class OsObjectBuilder {

    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    /**
     * The flags are ignored, so an update writes every gathered cell; in Realm,
     * ImportFlag.CHECK_SAME_VALUES_BEFORE_SET makes the builder skip any cell whose stored value
     * is already equal.
     */
    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void addString(long columnKey, String value) {
        values.put(columnKey, value);
    }

    public void K(long columnKey, String value) {
        addString(columnKey, value);
    }

    public void addBoolean(long columnKey, Boolean value) {
        values.put(columnKey, value);
    }

    public void c(long columnKey, Boolean value) {
        addBoolean(columnKey, value);
    }

    public void addDate(long columnKey, Date value) {
        values.put(columnKey, value);
    }

    public void d(long columnKey, Date value) {
        addDate(columnKey, value);
    }

    public void addInteger(long columnKey, Number value) {
        values.put(columnKey, value == null ? null : value.longValue());
    }

    public void addNull(long columnKey) {
        values.put(columnKey, null);
    }

    public void addObject(long columnKey, RealmModel value) {
        values.put(columnKey, value == null ? null : RealmStore.keyOf(value));
    }

    public void addObjectList(long columnKey, RealmList<?> list) {
        List<Long> keys = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                keys.add(RealmStore.keyOf((RealmModel) item));
            }
        }
        values.put(columnKey, keys);
    }

    public void J(long columnKey, RealmList<?> list) {
        addObjectList(columnKey, list);
    }

    private long existingRow() {
        long pk = table.primaryKeyColumn();
        if (pk < 0) {
            return Table.NO_MATCH;
        }
        Object key = values.get(pk);
        for (long objKey : table.objectKeys()) {
            if (Objects.equals(table.cell(objKey, pk), key)) {
                return objKey;
            }
        }
        return Table.NO_MATCH;
    }

    /** Adds the object as a new row; a repeated primary key is refused as Realm does. */
    public UncheckedRow createNewObject() {
        if (table.primaryKeyColumn() >= 0 && existingRow() != Table.NO_MATCH) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                    + values.get(table.primaryKeyColumn()));
        }
        Object[] cells = new Object[table.columnCount()];
        for (Map.Entry<Long, Object> e : values.entrySet()) {
            cells[e.getKey().intValue()] = e.getValue();
        }
        return new UncheckedRow(table, table.addRow(cells));
    }

    public UncheckedRow N() {
        return createNewObject();
    }

    /** Writes the gathered cells over the row that has the same primary key. */
    public void updateExistingTopLevelObject() {
        long objKey = existingRow();
        if (objKey == Table.NO_MATCH) {
            createNewObject();
            return;
        }
        UncheckedRow row = table.getUncheckedRow(objKey);
        for (Map.Entry<Long, Object> e : values.entrySet()) {
            if (e.getValue() instanceof List) {
                row.getModelList(e.getKey()).removeAll();
                for (Object key : (List<?>) e.getValue()) {
                    row.getModelList(e.getKey()).addRow((Long) key);
                }
            } else if (e.getValue() == null) {
                row.setNull(e.getKey());
            } else {
                table.setCell(objKey, e.getKey(), e.getValue());
            }
        }
    }

    public void P() {
        updateExistingTopLevelObject();
    }
}
