/*
 * Maps the Tag2 model onto a one-column table named RealmString, reading and writing its val field
 * through a row handle kept in proxyState. A proxy is bound by A7, which takes the realm, row,
 * column info and flags from the per-thread BaseRealm.o context. copy() fills that context after
 * inserting a row with OsObjectBuilder, then constructs the proxy, and copyOrUpdate puts thread
 * and path checks and a cache lookup in front of copy(). createDetachedCopy works the other way,
 * building a plain Tag2 from a managed one, while equals and hashCode identify an object by the
 * realm's i.c string, its table name and its object key.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.model.Tag2;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for {@link Tag2}, backed by the "RealmString" table.
 */
public class RealmStringProxy
    extends Tag2
    implements RealmObjectProxy
{

    /**
     * Holds the column index of val for the RealmString table; the count of 1 passed to the
     * superclass matches the single index this constructor fills.
     */
    @SuppressWarnings("all")
    public static final class RealmStringColumnInfo
        extends ColumnInfo
    {

        public long valColumnIndex;

        public RealmStringColumnInfo(OsSchemaInfo schemaInfo) {
            super(1, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealmString");
            this.valColumnIndex = a("val", "val", objectSchemaInfo);
        }

        /**
         * Copies the val index from one instance to another; both arguments are cast to
         * RealmStringColumnInfo, so passing any other ColumnInfo subtype throws
         * ClassCastException.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmStringColumnInfo src = ((RealmStringColumnInfo) rawSrc);
            final RealmStringColumnInfo dst = ((RealmStringColumnInfo) rawDst);
            dst.valColumnIndex = src.valColumnIndex;
        }
    }

    private static final String NO_ALIAS = "";

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Builds the schema this proxy expects: one persisted STRING property named val, no link
     * properties, and the class name RealmString with the empty NO_ALIAS. It runs once, when the
     * class initialises expectedObjectSchemaInfo, and the array size of 1 must match the
     * properties set.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final long[] persistedProperty = new long[1];
        final long[] persistedLinkProperty = new long[0];
        persistedProperty[0] = Property.nativeCreatePersistedProperty("val", "", Property.a(RealmFieldType.STRING, false), false, false);

        final OsObjectSchemaInfo info = new OsObjectSchemaInfo(NO_ALIAS, "RealmString", false, null);
        OsObjectSchemaInfo.a(info.a, persistedProperty, persistedLinkProperty);
        return info;
    }

    /**
     * Set only by A7, from the context's c entry; getVal and setVal read valColumnIndex from it,
     * so they fail with NullPointerException until A7 has run.
     */
    public RealmStringColumnInfo columnInfo;

    public ProxyState<Tag2> proxyState;

    public RealmStringProxy() {
        proxyState.b();
    }

    /**
     * Does its setup at most once: a non-null proxyState means the proxy is already bound, and the
     * call returns. Otherwise it reads the current thread's context, which copy() fills just
     * before creating a proxy, so the realm, row, column info and flags must already be there when
     * this runs.
     */
    @Override
    public void A7() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (RealmStringColumnInfo) context.c;
        proxyState = new ProxyState<Tag2>(this);
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    /**
     * Calls d() on the realm held in proxyState, then reads the string at valColumnIndex from the
     * bound row.
     */
    @Override
    public String getVal() {
        proxyState.d.d();
        return proxyState.c.getString(columnInfo.valColumnIndex);
    }

    /**
     * Chooses a write path by the state's b flag. With b set, the value is written through the
     * row's table by object key, and the call returns without writing unless e is also set; A7
     * copies e from the context's d entry, which copy() sets to false. Without b, the realm's d()
     * is called and the row is written directly. In both paths a null value clears the column
     * instead of storing a string.
     */
    @Override
    public void setVal(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().I(columnInfo.valColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().J(columnInfo.valColumnIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.d.d();
            if (value == null) {
                proxyState.c.setNull(columnInfo.valColumnIndex);
            } else {
                proxyState.c.setString(columnInfo.valColumnIndex, value);
            }
        }
    }

    @Override
    public ProxyState<?> Ib() {
        return proxyState;
    }

    /**
     * For val "blue" this gives "RealmString = proxy[{val:blue}]"; a null val prints the word
     * null, and an object failing RealmObject.isValid prints "Invalid object".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmString = proxy[");
        stringBuilder.append("{val:");
        stringBuilder.append(getVal() != null ? getVal() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm's i.c string, the table name and the object key, the same values equals
     * requires to match, so equal proxies hash alike. With both strings null and key 5: 17, then
     * 527, then 16337, then 16337 * 31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.d.i.c;
        String tableName = proxyState.c.getTable().r();
        long objKey = proxyState.c.getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 2^32 + 3 gives (2^32 + 3) ^ 1 = 2^32 + 2, which
        // truncates to 2.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies match only if they are exactly this class and share the realm's i.c string, the
     * B() result, the version ID, the table name and the object key; a subclass instance or a
     * plain Tag2 never matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (RealmStringProxy.class != o.getClass()) {
            return false;
        }
        RealmStringProxy otherP = (RealmStringProxy) o;

        final BaseRealm realm = proxyState.d;
        final BaseRealm otherRealm = otherP.proxyState.d;
        final String path = realm.i.c;
        final String otherPath = otherRealm.i.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        if (realm.B() != otherRealm.B()) {
            return false;
        }
        if (!realm.k.getVersionID().equals(otherRealm.k.getVersionID())) {
            return false;
        }
        final String tableName = proxyState.c.getTable().r();
        final String otherTableName = otherP.proxyState.c.getTable().r();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        if (proxyState.c.getObjectKey() != otherP.proxyState.c.getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Builds an unmanaged Tag2 from a managed one, returning null for null input or when
     * currentDepth exceeds maxDepth (depth 3 with a max of 2). The cache maps each source to its
     * copy and the depth it was recorded at: a copy recorded at depth 2 is returned as is for a
     * call at depth 3, but a call at depth 1 refills val and records 1.
     */
    public static Tag2 createDetachedCopy(Tag2 object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        final Tag2 cachedObject;
        RealmObjectProxy.CacheData<RealmModel> cacheData;
        if ((currentDepth > maxDepth) || (object == null)) {
            return null;
        }
        cacheData = cache.get(object);
        if (cacheData == null) {
            cachedObject = new Tag2();
            cache.put(object, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, cachedObject));
        } else {
            if (currentDepth >= cacheData.a)
            return (Tag2) cacheData.b;
            cachedObject = (Tag2) cacheData.b;
            cacheData.a = currentDepth;
        }
        final Realm realm = (Realm) ((RealmObjectProxy) object).Ib().d;
        cachedObject.setVal(object.getVal());
        return cachedObject;
    }

    /**
     * Returns the object itself when it is an unfrozen proxy whose realm has the same i.c string
     * as the target, and throws when that realm's h differs from the target's. Otherwise a cached
     * result for the object is returned, and only on a miss does copy() write a new row.
     */
    public static Tag2 copyOrUpdate(Realm realm,
        RealmStringColumnInfo columnInfo,
        Tag2 object,
        boolean update,
        Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)
                object).Ib().d;
            if (otherRealm != null) {
                if (otherRealm.h != realm.h) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                } else if (otherRealm.i.c.equals(realm.i.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Tag2) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Inserts a new row holding the source's val and returns a proxy bound to it; the cache entry
     * makes a repeated source map to that same proxy instead of a second row.
     */
    private static Tag2 copy(Realm realm,
        RealmStringColumnInfo columnInfo,
        Tag2 newObject,
        boolean update,
        Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject;
        Tag2 realmObject;
        cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Tag2) cachedRealmObject;
        } else {
            Table table = realm.p.g(Tag2.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.K(
                columnInfo.valColumnIndex,
                newObject.getVal()
            );
            UncheckedRow row = builder.N();

            // The context fields must be set before the proxy is bound, since A7 takes its realm,
            // row, column info and flags from this same per-thread object; here the excluded
            // fields list is empty and d is false.
            final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
            final RealmSchema schema = realm.p;
            schema.a();
            final ColumnInfo rowColumnInfo = schema.g.a(Tag2.class);
            final List<String> excludeFields = Collections.emptyList();
            objectContext.a = realm;
            objectContext.b = row;
            objectContext.c = rowColumnInfo;
            objectContext.d = false;
            objectContext.e = excludeFields;
            realmObject = new RealmStringProxy();
            objectContext.a();

            cache.put(newObject, (RealmObjectProxy) realmObject);
            return realmObject;
        }
    }

}
