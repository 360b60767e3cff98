/*
 * Binds a Tag subclass to a stored "ApplicationMessage" row, so its five fields are read from and
 * written to that row rather than to Java fields. A static block builds the object schema, and
 * ApplicationMessageColumnInfo holds the column keys. A7 fills proxyState from the context
 * returned by BaseRealm.o.get(); copyOrUpdate fills that context just before it constructs each
 * proxy. Every getter and setter goes through the row proxyState.c with a key from columnInfo, so
 * both must be set before any accessor runs. copyOrUpdate turns a Tag into a proxy on a new or
 * matched row, and createDetachedCopy copies a proxy's values back into a plain Tag.
 */
package io.realm;

import app.model.Tag;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * RealmProxy class for application message database object
 */
public class ApplicationMessageProxy extends Tag implements RealmObjectProxy {

    /**
     * Built once in the static block; it describes ApplicationMessage with five persisted
     * properties.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Set only by A7: d holds the realm, c holds the row, and e and f hold the context's d and e
     * values. Every accessor dereferences it.
     */
    public ProxyState<Tag> proxyState;
    /**
     * Column keys used by every accessor; A7 casts it from the context's c, so that value must be
     * an ApplicationMessageColumnInfo or the cast throws ClassCastException.
     */
    public ApplicationMessageColumnInfo columnInfo;

    /**
     * Holds one long key per stored property of ApplicationMessage, so accessors address columns
     * by key rather than by name.
     */
    public static final class ApplicationMessageColumnInfo extends ColumnInfo {
        public long idColumn;
        public long countColumn;
        public long messageColumn;
        public long typeColumn;
        public long isReadColumn;

        public ApplicationMessageColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 matches the five column fields assigned below; each field takes the long that
            // a returns for its property name in the "ApplicationMessage" schema.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ApplicationMessage");
            this.idColumn = a("id", "id", objectSchemaInfo);
            this.countColumn = a("count", "count", objectSchemaInfo);
            this.messageColumn = a("message", "message", objectSchemaInfo);
            this.typeColumn = a("type", "type", objectSchemaInfo);
            this.isReadColumn = a("isRead", "isRead", objectSchemaInfo);
        }

        /**
         * Copies all five keys from src to dest; both arguments must be
         * ApplicationMessageColumnInfo instances, or the casts throw ClassCastException.
         */
        @Override
        public final void b(ColumnInfo src, ColumnInfo dest) {
            ApplicationMessageColumnInfo srcInfo = (ApplicationMessageColumnInfo) src;
            ApplicationMessageColumnInfo dstInfo = (ApplicationMessageColumnInfo) dest;
            dstInfo.idColumn = srcInfo.idColumn;
            dstInfo.countColumn = srcInfo.countColumn;
            dstInfo.messageColumn = srcInfo.messageColumn;
            dstInfo.typeColumn = srcInfo.typeColumn;
            dstInfo.isReadColumn = srcInfo.isReadColumn;
        }
    }

    static {
        String realmClass = "";
        String realmObject = "ApplicationMessage";
        // Lists id, count, message, type and isRead in that order. Only id passes true as the
        // first boolean, which matches setId's message calling id the primary key. Only isRead
        // passes true to Property.a.
        long[] fields =
                {Property.nativeCreatePersistedProperty("id", realmClass, Property.a(RealmFieldType.STRING, false), true, false),
                        Property.nativeCreatePersistedProperty("count", realmClass, Property.a(RealmFieldType.STRING, false), false, false),
                        Property.nativeCreatePersistedProperty("message", realmClass, Property.a(RealmFieldType.STRING, false), false, false),
                        Property.nativeCreatePersistedProperty("type", realmClass, Property.a(RealmFieldType.STRING, false), false, false),
                        Property.nativeCreatePersistedProperty("isRead", realmClass, Property.a(RealmFieldType.BOOLEAN, true), false, false)};

        // No entries go in the second array, so only the five properties above reach
        // OsObjectSchemaInfo.a.
        long[] objects = {};

        OsObjectSchemaInfo info = new OsObjectSchemaInfo(realmClass, realmObject, false, null);
        OsObjectSchemaInfo.a(info.a, fields, objects);
        schemaInfo = info;
    }

    public ApplicationMessageProxy() {
        this.proxyState.b();
    }

    /**
     * Does its work only on the first call: once proxyState is non-null it returns at once, so the
     * first row binding is kept.
     */
    @Override
    public void A7() {
        if (this.proxyState != null) {
            return;
        }
        // The context fields are copied straight into proxyState, so they must already be filled,
        // as copyOrUpdate does before each new ApplicationMessageProxy().
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (ApplicationMessageColumnInfo) context.c;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.d = context.a;
        this.proxyState.c = context.b;
        this.proxyState.e = context.d;
        this.proxyState.f = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String getId() {
        // Each getter calls d.d() on the realm before reading, and its value comes straight from
        // the row at the column keyed in columnInfo.
        this.proxyState.d.d();

        return this.proxyState.c.getString(this.columnInfo.idColumn);
    }

    @Override
    public void setId(String value) {
        // The primary key can only be set while the object is being created.
        if (!this.proxyState.b) {
            throw ExceptionsHelper.a(this.proxyState.d,
                    "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public void setCount(String value) {
        // When b is set, the write goes through the row's Table using the object key, and it is
        // dropped if e is false. Otherwise d.d() runs first and the row is written directly.
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }

            Row row = this.proxyState.c;

            // A null value selects I, which takes no value; any non-null String selects J. For
            // example, setCount(null) with b set and e true calls I(countColumn, key, true).
            if (value == null) {
                row.getTable().I(this.columnInfo.countColumn, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.countColumn, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.d.d();

            // Null goes to setNull, so the column stores null rather than a String.
            if (value == null) {
                this.proxyState.c.setNull(this.columnInfo.countColumn);
            } else {
                this.proxyState.c.setString(this.columnInfo.countColumn, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getCount() {
        this.proxyState.d.d();

        return this.proxyState.c.getString(this.columnInfo.countColumn);
    }

    /**
     * Uses the same two-branch write as setCount, but a boolean has no null case, so one call
     * (Table D, or setBoolean on the row) covers every value.
     */
    @Override
    public void setIsRead(boolean isRead) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }

            Row row = this.proxyState.c;
            row.getTable().D(this.columnInfo.isReadColumn, row.getObjectKey(), isRead, true);
        } else {
            this.proxyState.d.d();
            this.proxyState.c.setBoolean(this.columnInfo.isReadColumn, isRead);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getMessage() {
        this.proxyState.d.d();

        return this.proxyState.c.getString(this.columnInfo.messageColumn);
    }

    @Override
    public void setMessage(String value) {
        // Follows the same b/e branching and null handling as setCount, for the message column.
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }

            Row row = this.proxyState.c;

            if (value == null) {
                row.getTable().I(this.columnInfo.messageColumn, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.messageColumn, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.d.d();

            if (value == null) {
                this.proxyState.c.setNull(this.columnInfo.messageColumn);
            } else {
                this.proxyState.c.setString(this.columnInfo.messageColumn, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getType() {
        this.proxyState.d.d();

        return this.proxyState.c.getString(this.columnInfo.typeColumn);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean getIsRead() {
        this.proxyState.d.d();

        return this.proxyState.c.getBoolean(this.columnInfo.isReadColumn);
    }

    @Override
    @SuppressWarnings("cast")
    public void setType(String value) {
        // Follows the same b/e branching and null handling as setCount, for the type column.
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }

            Row row = this.proxyState.c;

            if (value == null) {
                row.getTable().I(this.columnInfo.typeColumn, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.typeColumn, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.d.d();

            if (value == null) {
                this.proxyState.c.setNull(this.columnInfo.typeColumn);
            } else {
                this.proxyState.c.setString(this.columnInfo.typeColumn, value);
            }
        }
    }

    /**
     * Returns the state that copyOrUpdate reads from other proxies through Ib() to compare realms;
     * it is null until A7 has run.
     */
    @Override
    public ProxyState<?> Ib() {
        return this.proxyState;
    }

    /**
     * Returns a Tag backed by realm. That is the object itself when it already lives there, or an
     * earlier result from cache. Otherwise it is a proxy on the row whose id matches when update
     * is true, or else a proxy on a newly built row. cache maps each source to its result, so a
     * source seen twice yields one proxy.
     */
    public static Tag copyOrUpdate(Realm realm, ApplicationMessageColumnInfo columnInfo, Tag realmObject,
                                   boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (realmObject instanceof RealmObjectProxy) {
            RealmObjectProxy realmProxy = (RealmObjectProxy) realmObject;
            final ProxyState<?> otherProxyState = realmProxy.Ib();
            final BaseRealm otherProxyStateRealm = otherProxyState.d;

            // Only an unfrozen object that has a realm gets these checks; every other object falls
            // through and is copied.
            if (otherProxyStateRealm != null && !RealmObject.isFrozen(realmObject)) {
                // Realms with different h values are rejected with IllegalArgumentException.
                if (otherProxyStateRealm.h != realm.h) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }

                // Equal i.c strings return the source as is, without building a row.
                if (otherProxyStateRealm.i.c.equals(realm.i.c)) {
                    return realmObject;
                }
            }
        }

        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // A source already copied in this run returns its earlier proxy, keeping shared references
        // on one object.
        RealmObjectProxy cachedRealmObject = cache.get(realmObject);

        if (cachedRealmObject != null) {
            return (Tag) cachedRealmObject;
        }

        Tag realmObjectCopy = null;

        if (update) {
            Table table = realm.p.g(Tag.class);
            long pkColumnIndex = columnInfo.idColumn;
            String value = realmObject.getId();
            long rowIndex;

            // A null id is looked up with i and a non-null id with j, both on the id column.
            if (value == null) {
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, value);
            }

            // -1 means no row matched, so update is switched off and the insert branch below runs
            // instead. For example, an id "42" that is absent from the table gives -1.
            if (rowIndex == -1L) {
                update = false;
            } else {
                // The context is filled before the proxy is constructed so that A7 can copy it;
                // the finally calls a() even if construction throws.
                try {
                    objectContext.a = realm;
                    objectContext.b = table.t(rowIndex);
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObjectCopy = new ApplicationMessageProxy();
                    cache.put(realmObject, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Overwrites all five columns of the matched row through the builder and finishes with
        // P(); realmObjectCopy already holds the proxy created above.
        if (update) {
            Table table = realm.p.g(Tag.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.K(columnInfo.idColumn, realmObject.getId());
            builder.K(columnInfo.countColumn, realmObject.getCount());
            builder.K(columnInfo.messageColumn, realmObject.getMessage());
            builder.K(columnInfo.typeColumn, realmObject.getType());
            builder.c(columnInfo.isReadColumn, realmObject.getIsRead());
            builder.P();
        } else {
            RealmObjectProxy alreadyCachedExistingObj = cache.get(realmObject);

            if (alreadyCachedExistingObj != null) {
                realmObjectCopy = (Tag) alreadyCachedExistingObj;
            } else {
                // Build a standalone ApplicationMessageProxy for adding
                Table table = realm.p.g(Tag.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                builder.K(columnInfo.idColumn, realmObject.getId());
                builder.K(columnInfo.countColumn, realmObject.getCount());
                builder.K(columnInfo.messageColumn, realmObject.getMessage());
                builder.K(columnInfo.typeColumn, realmObject.getType());
                builder.c(columnInfo.isReadColumn, realmObject.getIsRead());
                // N() yields the new row. The proxy's column info is then fetched from the schema
                // after schema.a(), not taken from the columnInfo argument.
                UncheckedRow uncheckedRow = builder.N();

                final BaseRealm.RealmObjectContext localContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
                RealmSchema schema = realm.p;
                schema.a();
                ColumnInfo objColumnInfo = schema.g.a(Tag.class);

                // Follows the same fill, construct, a() order as the update branch, but without a
                // finally; the new proxy is then cached for its source.
                localContext.a = realm;
                localContext.b = uncheckedRow;
                localContext.c = objColumnInfo;
                localContext.d = false;
                localContext.e = Collections.emptyList();

                realmObjectCopy = new ApplicationMessageProxy();
                localContext.a();
                cache.put(realmObject, (RealmObjectProxy) realmObjectCopy);
            }
        }

        return realmObjectCopy;
    }

    /**
     * Copies a proxy's values into a plain Tag, limited by maxDepth and sharing cache across one
     * copy run. Returns null when currentDepth exceeds maxDepth or when the source is null.
     */
    public static Tag createDetachedCopy(Tag realmObject, int currentDepth, int maxDepth,
                                         Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Tag unmanagedObject;

        if (cachedObject == null) {
            // If the cache doesn't have an entry, build a new unmanaged object.
            unmanagedObject = new Tag();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy; it is refreshed only when reached again at a smaller depth.
            if (currentDepth < cachedObject.a) {
                // Reached only at a smaller depth than the stored one. For example, a source first
                // met at depth 2 and later at depth 1 is refilled and stored with depth 1; met
                // again at depth 3, it is returned unchanged above.
                unmanagedObject = (Tag) cachedObject.b;
                cachedObject.a = currentDepth;
            } else {
                return (Tag) cachedObject.b;
            }
        }

        // Both locals are typed as ApplicationMessageInterface, so Tag must implement it; the
        // setters called below are the plain Tag's, not this proxy's.
        final ApplicationMessageInterface unmanagedCopy = unmanagedObject;
        final ApplicationMessageInterface realmSource = realmObject;
        final Realm realmFromProxy = (Realm) ((RealmObjectProxy) realmSource).Ib().d;

        //noinspection ConstantConditions
        unmanagedCopy.setId(realmSource.getId());
        unmanagedCopy.setCount(realmSource.getCount());
        unmanagedCopy.setMessage(realmSource.getMessage());
        unmanagedCopy.setType(realmSource.getType());
        unmanagedCopy.setIsRead(realmSource.getIsRead());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An object for which RealmObject.isValid is false prints "Invalid object" without reading any
        // column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }

        // Null strings print as "null", e.g. ApplicationMessage =
        // proxy[{id:7},{count:null},{message:hi},{type:null},{isRead:false}]. Each non-null String
        // getter runs twice.
        StringBuilder stringBuilder = new StringBuilder("ApplicationMessage = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{count:");
        stringBuilder.append(getCount() != null ? getCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(getMessage() != null ? getMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRead:");
        stringBuilder.append(getIsRead());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
