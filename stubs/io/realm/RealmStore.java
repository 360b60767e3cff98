// Part of the in-memory stand-in for Realm Java: the one default Realm's data, shared by the
// per-thread Realm instances.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.ColumnIndices;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The stored data. Models that have a proxy (named by the app's DefaultRealmModuleMediator) live
 * in {@link Table}s and are read and written through their proxies; every other model is kept as
 * the plain object itself, keyed by its {@link PrimaryKey} field when it has one.
 */
public final class RealmStore {

    private static RealmStore instance;

    final RealmConfiguration configuration = new RealmConfiguration("default.realm");
    final OsSharedRealm sharedRealm = new OsSharedRealm();
    final ColumnIndices columnIndices = new ColumnIndices();
    final RealmProxyMediator mediator;
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<Class<?>, PlainTable> plain = new HashMap<>();

    /** The plain objects of one model class, by object key. */
    static final class PlainTable {
        LinkedHashMap<Long, Object> rows = new LinkedHashMap<>();
        IdentityHashMap<Object, Long> keys = new IdentityHashMap<>();
        long nextKey;
        Field primaryKey;
    }

    private RealmStore() {
        RealmProxyMediator found = null;
        try {
            found = (RealmProxyMediator) Class.forName("io.realm.DefaultRealmModuleMediator")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // No model has a proxy: every model is kept as a plain object.
        }
        mediator = found;
        if (mediator != null) {
            Map<Class<? extends RealmModel>, OsObjectSchemaInfo> schemas = mediator.getExpectedObjectSchemaInfoMap();
            OsSchemaInfo schemaInfo = new OsSchemaInfo(schemas.values());
            for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> e : schemas.entrySet()) {
                tables.put(e.getKey(), new Table(e.getValue()));
                columnIndices.put(e.getKey(), mediator.createColumnInfo(e.getKey(), schemaInfo));
            }
        }
    }

    public static synchronized RealmStore get() {
        if (instance == null) {
            instance = new RealmStore();
        }
        return instance;
    }

    /** The model class of an object: a proxy's superclass, or the object's own class. */
    static Class<?> modelClass(Object object) {
        return object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
    }

    boolean hasProxy(Class<?> clazz) {
        return tables.containsKey(clazz);
    }

    Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return table;
    }

    private PlainTable plain(Class<?> clazz) {
        PlainTable table = plain.get(clazz);
        if (table == null) {
            table = new PlainTable();
            for (Field f : storedFields(clazz)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    table.primaryKey = f;
                }
            }
            plain.put(clazz, table);
        }
        return table;
    }

    /** The object key of a stored object, which links and list columns hold. */
    public static long keyOf(RealmModel object) {
        if (object instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        RealmStore store = get();
        synchronized (store) {
            Long key = store.plain(object.getClass()).keys.get(object);
            if (key == null) {
                throw new IllegalArgumentException("Object is not stored in this Realm: " + object.getClass().getSimpleName());
            }
            return key;
        }
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** The fields a Realm stores: every instance field of the class and its model superclasses. */
    static synchronized List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : storedFields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Refuses a query on a field the model does not store, as Realm does. */
    void checkField(Class<?> clazz, String name) {
        boolean known = hasProxy(clazz) ? columnOf(table(clazz), name) >= 0 : field(clazz, name) != null;
        if (!known) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
    }

    private static long columnOf(Table table, String name) {
        for (int i = 0; i < table.schema.properties.size(); i++) {
            if (table.schema.properties.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The stored value of a field of an object, read from its row for a proxy. */
    Object fieldValue(Object object, String name) {
        if (object instanceof RealmObjectProxy) {
            Row row = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm();
            return row.getTable().cell(row.getObjectKey(), columnOf(row.getTable(), name));
        }
        return read(field(object.getClass(), name), object);
    }

    /** Every stored object of the class, in insertion order; proxies are built for table rows. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Realm realm, Class<E> clazz) {
        List<E> out = new ArrayList<>();
        if (hasProxy(clazz)) {
            for (long key : table(clazz).objectKeys()) {
                out.add((E) realm.get((Class<RealmModel>) (Class<?>) clazz, key, false, Collections.emptyList()));
            }
        } else {
            for (Object o : plain(clazz).rows.values()) {
                out.add((E) o);
            }
        }
        return out;
    }

    synchronized Object plainObject(Class<?> clazz, long key) {
        Object object = plain(clazz).rows.get(key);
        if (object == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        return object;
    }

    /**
     * Stores a plain object and, first, every model it holds in its fields and lists (a proxy
     * model through its proxy), putting the stored ones in their place. With update, an object
     * whose primary key is stored already has its values written over the stored one, which is
     * returned; without, a repeated key is refused.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E store(Realm realm, E object, boolean update, IdentityHashMap<Object, Object> done) {
        if (object instanceof RealmObjectProxy) {
            if (!RealmObject.isValid((RealmModel) object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied into a Realm.");
            }
            return object;
        }
        Object already = done.get(object);
        if (already != null) {
            return (E) already;
        }
        Class<?> clazz = object.getClass();
        if (hasProxy(clazz)) {
            E managed = (E) (Object) mediator.copyOrUpdate(realm, (RealmModel) object, update, new HashMap<>(), EnumSet.noneOf(ImportFlag.class));
            done.put(object, managed);
            return managed;
        }
        PlainTable table = plain(clazz);
        Object target = object;
        if (!table.keys.containsKey(object) && table.primaryKey != null) {
            Object key = read(table.primaryKey, object);
            for (Object stored : table.rows.values()) {
                if (Objects.equals(read(table.primaryKey, stored), key)) {
                    if (!update) {
                        throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key);
                    }
                    target = stored;
                    break;
                }
            }
        }
        done.put(object, target);
        for (Field f : storedFields(clazz)) {
            Object value = read(f, object);
            if (value instanceof RealmModel) {
                value = store(realm, value, update, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmModel) {
                        list.set(i, store(realm, list.get(i), update, done));
                    }
                }
            }
            write(f, target, value);
        }
        if (target == object && !table.keys.containsKey(object)) {
            long key = table.nextKey++;
            table.rows.put(key, object);
            table.keys.put(object, key);
        }
        if (target instanceof RealmObject) {
            ((RealmObject) target).realm$managed = true;
            ((RealmObject) target).realm$deleted = false;
        }
        return (E) target;
    }

    /** Whether a model has a primary key, which copyToRealmOrUpdate needs. */
    boolean hasPrimaryKey(Class<?> clazz) {
        return hasProxy(clazz) ? table(clazz).primaryKeyColumn() >= 0 : plain(clazz).primaryKey != null;
    }

    synchronized void delete(Object object) {
        if (object instanceof RealmObjectProxy) {
            Row row = ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm();
            row.getTable().removeRow(row.getObjectKey());
            return;
        }
        PlainTable table = plain(object.getClass());
        Long key = table.keys.remove(object);
        if (key != null) {
            table.rows.remove(key);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm$deleted = true;
            ((RealmObject) object).realm$managed = false;
        }
    }

    synchronized void deleteAll(Class<?> clazz) {
        if (hasProxy(clazz)) {
            table(clazz).clear();
            return;
        }
        for (Object object : new ArrayList<>(plain(clazz).rows.values())) {
            delete(object);
        }
    }

    synchronized void deleteAll() {
        for (Table table : tables.values()) {
            table.clear();
        }
        for (Class<?> clazz : new ArrayList<>(plain.keySet())) {
            deleteAll(clazz);
        }
    }

    /** A copy of what is stored, taken when a write transaction begins. */
    synchronized Object snapshot() {
        Map<Object, Object> copy = new HashMap<>();
        for (Map.Entry<Class<?>, Table> e : tables.entrySet()) {
            copy.put(e.getValue(), e.getValue().snapshot());
        }
        for (Map.Entry<Class<?>, PlainTable> e : plain.entrySet()) {
            copy.put(e.getKey(), new LinkedHashMap<>(e.getValue().rows));
        }
        return copy;
    }

    /**
     * Puts back what a cancelled transaction added or deleted. Values set on plain objects in
     * place are not undone: the in-memory store keeps no copy of each object's fields.
     */
    @SuppressWarnings("unchecked")
    synchronized void restore(Object snapshot) {
        Map<Object, Object> copy = (Map<Object, Object>) snapshot;
        for (Table table : tables.values()) {
            table.restore((Map<Long, Object[]>) copy.get(table));
        }
        for (Map.Entry<Class<?>, PlainTable> e : plain.entrySet()) {
            PlainTable table = e.getValue();
            LinkedHashMap<Long, Object> rows = (LinkedHashMap<Long, Object>) copy.get(e.getKey());
            for (Object object : table.rows.values()) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realm$managed = false;
                }
            }
            table.rows = rows != null ? rows : new LinkedHashMap<>();
            table.keys = new IdentityHashMap<>();
            for (Map.Entry<Long, Object> r : table.rows.entrySet()) {
                table.keys.put(r.getValue(), r.getKey());
                if (r.getValue() instanceof RealmObject) {
                    ((RealmObject) r.getValue()).realm$managed = true;
                    ((RealmObject) r.getValue()).realm$deleted = false;
                }
            }
        }
    }
}
