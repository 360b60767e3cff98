// Stand-in for Realm Java's io.realm.Realm: an in-memory Realm (the native engine does not load
// here). One instance per thread over one shared store; writes need a write transaction.
package io.realm;

import android.content.Context;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The app's database. {@link #getDefaultInstance()} gives each thread its own instance, the same
 * one on every call until it is closed as often as it was opened. The obfuscated names the app
 * calls ({@code J}, {@code i}, {@code d}, field {@code p}) are the same members.
 */
public class Realm extends BaseRealm implements java.io.Closeable {

    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();

    public final RealmSchema schema;
    public final RealmSchema p;
    final RealmStore store;
    private boolean inTransaction;
    private Object snapshot;
    private int openCount;

    private Realm(RealmStore store) {
        super(store.configuration, store.sharedRealm);
        this.store = store;
        this.schema = new RealmSchema(store);
        this.p = schema;
    }

    /** Nothing to set up in memory; kept for the app's start-up call. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        Realm realm = INSTANCES.get();
        if (realm == null) {
            realm = new Realm(RealmStore.get());
            INSTANCES.set(realm);
        }
        // The in-memory store keeps links as the objects it made, bound to this instance, so a
        // closed instance opens again rather than giving way to a new one.
        realm.closed = false;
        realm.openCount++;
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public boolean J() {
        return isInTransaction();
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        snapshot = store.snapshot();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        snapshot = null;
        sharedRealm.advanceVersion();
    }

    public void i() {
        commitTransaction();
    }

    /** Drops what the transaction added or deleted. */
    public void cancelTransaction() {
        checkInTransaction();
        store.restore(snapshot);
        inTransaction = false;
        snapshot = null;
    }

    /** Runs the transaction's writes and commits them, or cancels them if it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Stores a new object; an object whose primary key is stored already is refused. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store.store(this, object, false, new IdentityHashMap<>());
    }

    /** Stores the object, or writes its values over the stored one with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (!store.hasPrimaryKey(RealmStore.modelClass(object))) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.store(this, object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /** Stores an object whichever way its class allows: upserted by key, or added. */
    <E extends RealmModel> E copyIn(E object) {
        checkInTransaction();
        return store.store(this, object, store.hasPrimaryKey(RealmStore.modelClass(object)), new IdentityHashMap<>());
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    /** An unmanaged copy of a stored object, still readable after the object is deleted. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        if (object instanceof RealmObjectProxy) {
            return store.mediator.createDetachedCopy(object, Integer.MAX_VALUE, new HashMap<>());
        }
        return object;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    /**
     * Gives back one opening; the last one closes this thread's instance (its objects can't be read
     * until the next getDefaultInstance() opens it again).
     */
    public void close() {
        if (closed || --openCount > 0) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return store.table(clazz);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E get(Class<E> clazz, long objKey, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        if (!store.hasProxy(clazz)) {
            return (E) store.plainObject(clazz, objKey);
        }
        RealmObjectContext context = objectContext.get();
        try {
            context.set(this, store.table(clazz).getUncheckedRow(objKey), schema.columnIndices.getColumnInfo(clazz),
                    acceptDefaultValue, excludeFields != null ? excludeFields : Collections.emptyList());
            return store.mediator.newInstance(clazz);
        } finally {
            context.clear();
        }
    }

    /** Writes to run in one transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }
}
