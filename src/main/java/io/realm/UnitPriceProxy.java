/*
 * Maps the Settings model onto a table named UnitPrice with two string columns, amount and
 * currencyCode, each read and written through a row handle held in proxyState. A7 binds a proxy
 * from the per-thread BaseRealm.o context. copy() inserts the row with OsObjectBuilder and fills
 * that context before constructing the proxy, and copyOrUpdate puts thread and path checks and a
 * cache lookup in front of copy(). createDetachedCopy does the reverse, producing a plain Settings
 * that holds both strings. equals and hashCode identify an object by the realm's i.c string, its
 * table name and its object key.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.model.Settings;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for {@link Settings}, backed by the "UnitPrice" table.
 */
public class UnitPriceProxy
    extends Settings
    implements RealmObjectProxy
{

    /**
     * Carries the amount and currencyCode column indexes for the UnitPrice table; the count of 2
     * given to the superclass matches the two indexes this constructor fills.
     */
    @SuppressWarnings("all")
    public static final class UnitPriceColumnInfo
        extends ColumnInfo
    {

        public long amountColumnIndex;

        public long currencyCodeColumnIndex;

        public UnitPriceColumnInfo(OsSchemaInfo schemaInfo) {
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UnitPrice");
            amountColumnIndex = a("amount", "amount", objectSchemaInfo);
            currencyCodeColumnIndex = a("currencyCode", "currencyCode", objectSchemaInfo);
        }

        /**
         * Copies both indexes from src to dst, so adding a column means adding its line here too,
         * or dst keeps an old index for it. Both arguments are cast, so any other ColumnInfo
         * subtype throws ClassCastException.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UnitPriceColumnInfo src = ((UnitPriceColumnInfo) rawSrc);
            final UnitPriceColumnInfo dst = ((UnitPriceColumnInfo) rawDst);
            dst.amountColumnIndex = src.amountColumnIndex;
            dst.currencyCodeColumnIndex = src.currencyCodeColumnIndex;
        }

    }

    private static final String NO_ALIAS = "";

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Declares two persisted properties, amount then currencyCode, both built from the same STRING
     * type with the same flags, so amount is stored as text rather than as a number. The array
     * size of 2 must match the properties set, and no link properties are declared.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final long[] persistedProperty = new long[2];
        final long[] persistedLinkProperty = new long[0];
        final RealmFieldType type = RealmFieldType.STRING;
        persistedProperty[0] = Property.nativeCreatePersistedProperty(
            "amount",
            "",
            Property.a(type, false),
            false,
            false
        );
        persistedProperty[1] = Property.nativeCreatePersistedProperty(
            "currencyCode",
            "",
            Property.a(type, false),
            false,
            false
        );
        final OsObjectSchemaInfo info = new OsObjectSchemaInfo(NO_ALIAS, "UnitPrice", false, null);
        OsObjectSchemaInfo.a(info.a, persistedProperty, persistedLinkProperty);
        return info;
    }

    /**
     * Set only by A7, from the context's c entry; every getter and setter reads its column index
     * from here, so they fail with NullPointerException until A7 has run.
     */
    public UnitPriceColumnInfo columnInfo;

    public ProxyState<Settings> proxyState;

    public UnitPriceProxy() {
        proxyState.b();
    }

    /**
     * Does its setup at most once: a non-null proxyState means the proxy is already bound, and the
     * call returns. Otherwise it copies the realm, row, column info and flags from the current
     * thread's context, which copy() fills just before it creates a proxy.
     */
    @Override
    public void A7() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (UnitPriceColumnInfo) context.c;
        proxyState = new ProxyState<Settings>(this);
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    @Override
    public ProxyState<?> Ib() {
        return proxyState;
    }

    @Override
    public String getAmount() {
        proxyState.d.d();
        return proxyState.c.getString(columnInfo.amountColumnIndex);
    }

    /**
     * Picks a write path by the state's b flag. With b set, the write goes through the row's table
     * by object key and is skipped entirely unless e is set, and A7 copies e from the context's d
     * entry, which copy() sets to false. Without b, the realm's d() is called and the row is
     * written directly. A null value clears the column in both paths.
     */
    @Override
    public void setAmount(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().I(columnInfo.amountColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().J(columnInfo.amountColumnIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.d.d();
            if (value == null) {
                proxyState.c.setNull(columnInfo.amountColumnIndex);
            } else {
                proxyState.c.setString(columnInfo.amountColumnIndex, value);
            }
        }
    }

    @Override
    public String getCurrencyCode() {
        proxyState.d.d();
        return proxyState.c.getString(columnInfo.currencyCodeColumnIndex);
    }

    /**
     * Uses the same two write paths and null handling as setAmount, applied to the currencyCode
     * column.
     */
    @Override
    public void setCurrencyCode(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.getTable().I(columnInfo.currencyCodeColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().J(columnInfo.currencyCodeColumnIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.d.d();
            if (value == null) {
                proxyState.c.setNull(columnInfo.currencyCodeColumnIndex);
            } else {
                proxyState.c.setString(columnInfo.currencyCodeColumnIndex, value);
            }
        }
    }

    /**
     * Amount is stored as a string, so it prints verbatim, for example "UnitPrice =
     * proxy[{amount:9.99},{currencyCode:null}]". A null field prints as the word null, and an
     * object failing RealmObject.isValid prints "Invalid object".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UnitPrice = proxy[");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount() != null ? getAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyCode:");
        stringBuilder.append(getCurrencyCode() != null ? getCurrencyCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm's i.c string, the table name and the object key, all values equals
     * requires to match, so equal proxies hash alike. With both strings null and key 7: 17, then
     * 527, then 16337, then 16337 * 31 + 7 = 506454.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.d.i.c;
        String tableName = proxyState.c.getTable().r();
        long objKey = proxyState.c.getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: for key -1 the high and low halves cancel, since -1 ^
        // 0xFFFFFFFF leaves only the high 32 bits set, which truncate to 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies match only if they are exactly this class and share the realm's i.c string, the
     * B() result, the version ID, the table name and the object key; field values are not
     * compared, so two rows with equal amount and currency stay unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (UnitPriceProxy.class != o.getClass()) {
            return false;
        }
        UnitPriceProxy otherP = (UnitPriceProxy) o;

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
     * Returns the object itself when it is an unfrozen proxy whose realm has the same i.c string
     * as the target, and throws when that realm's h differs from the target's. A proxy from a
     * different path on the same h, a frozen object or a plain Settings falls through to the cache
     * lookup, and only a miss reaches copy().
     */
    public static Settings copyOrUpdate(Realm realm, UnitPriceColumnInfo columnInfo, Settings object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy realmObjectSource = (object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object) ? (RealmObjectProxy) object : null;
        if (realmObjectSource != null) {
            BaseRealm objectRealm = realmObjectSource.Ib().d;
            if (objectRealm != null) {
                if (objectRealm.h == realm.h) {
                    if (objectRealm.i.c.equals(realm.i.c)) {
                        return object;
                    }
                } else {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Settings) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Inserts a new row holding both strings and returns a proxy bound to it. The cache is checked
     * again here, and the entry added at the end makes a repeated source map to the same proxy
     * instead of a second row.
     */
    private static Settings copy(Realm realm, UnitPriceColumnInfo columnInfo, Settings newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject;
        Settings realmObject;
        cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Settings) cachedRealmObject;
        } else {
            Table table = realm.p.g(Settings.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // Each value is added under its column index from columnInfo before N() builds the
            // row, so both fields are set before the row exists.
            builder.K(
                columnInfo.amountColumnIndex,
                newObject.getAmount()
            );
            builder.K(
                columnInfo.currencyCodeColumnIndex,
                newObject.getCurrencyCode()
            );
            UncheckedRow row = builder.N();

            // The context fields must be set before the proxy is bound, since A7 takes its realm,
            // row, column info and flags from this same per-thread object; the excluded fields
            // list is empty and d is false here.
            final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
            final RealmSchema schema = realm.p;
            schema.a();
            final ColumnInfo rowColumnInfo = schema.g.a(Settings.class);
            final List<String> excludeFields = Collections.emptyList();
            objectContext.a = realm;
            objectContext.b = row;
            objectContext.c = rowColumnInfo;
            objectContext.d = false;
            objectContext.e = excludeFields;
            realmObject = new UnitPriceProxy();
            objectContext.a();

            cache.put(newObject, (RealmObjectProxy) realmObject);
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Settings from a managed one, returning null for null input or when
     * currentDepth exceeds maxDepth (depth 4 with a max of 3). The cache keeps each source's copy
     * and the depth it was recorded at: a copy recorded at depth 1 is returned untouched for a
     * call at depth 2, while a call at depth 0 refills both fields and records 0.
     */
    public static Settings createDetachedCopy(Settings object, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        final Settings cachedObject;
        RealmObjectProxy.CacheData<RealmModel> cacheData;
        if ((currentDepth > maxDepth) || (object == null)) {
            return null;
        }
        cacheData = cache.get(object);
        if (cacheData == null) {
            cachedObject = new Settings();
            cache.put(object, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, cachedObject));
        } else {
            if (currentDepth >= cacheData.a)
            return (Settings) cacheData.b;
            cachedObject = (Settings) cacheData.b;
            cacheData.a = currentDepth;
        }
        Settings unmanagedObject = cachedObject;
        Realm realm = (Realm) ((RealmObjectProxy) object).Ib().d;
        // Both strings are copied as they are, nulls included, so the detached copy keeps a null
        // amount or currency code.
        unmanagedObject.setAmount(object.getAmount());
        unmanagedObject.setCurrencyCode(object.getCurrencyCode());
        return unmanagedObject;
    }
}
