/*
 * Binds an ItemList subclass to a stored "ForceUpdate" row that holds a list of RealmString links
 * called versions, plus two Strings, marketUrl and message. As in ApplicationMessageProxy, a
 * static block builds the schema, ForceUpdateColumnInfo holds the column keys, and A7 copies the
 * context into proxyState. Every accessor reads or writes the row proxyState.c. The versions list
 * is wrapped once in versionsList and reused, and setVersions either rebuilds it or overwrites it
 * element by element. copyOrUpdate inserts a new row and fills its list through
 * RealmStringProxy.copyOrUpdate; createDetachedCopy copies back into plain ItemList objects down
 * to a given depth, and equals and hashCode identify a proxy by realm, table and object key.
 */
package io.realm;

import app.model.ItemList;
import app.model.Tag2;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import lists.ListRowAppender;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Force update model
 */
public class ForceUpdateProxy extends ItemList implements RealmObjectProxy {

    /**
     * Built once in the static block with three properties, the first being a list of links.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Column keys for the three properties, set by A7 from the context's c.
     */
    public ForceUpdateColumnInfo columnInfo;
    /**
     * Null until A7 runs; it holds the realm in d and the row in c, which every accessor uses.
     */
    public ProxyState<ItemList> proxyState;
    /**
     * Wrapper around the versions column, built on the first getVersions call and then returned by
     * every later call.
     */
    public RealmList<Tag2> versionsList;

    /**
     * Holds one long key per ForceUpdate property, looked up by name in the constructor.
     */
    public static final class ForceUpdateColumnInfo extends ColumnInfo {
        public long versionsColumn;
        public long marketUrlColumn;
        public long messageColumn;

        public ForceUpdateColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the three column fields assigned below.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ForceUpdate");
            this.versionsColumn = a("versions", "versions", objectSchemaInfo);
            this.marketUrlColumn = a("marketUrl", "marketUrl", objectSchemaInfo);
            this.messageColumn = a("message", "message", objectSchemaInfo);
        }

        /**
         * Copies the three keys; both arguments must be ForceUpdateColumnInfo instances, or the
         * casts throw ClassCastException.
         */
        @Override
        public final void b(ColumnInfo src, ColumnInfo dest) {
            ForceUpdateColumnInfo srcInfo = (ForceUpdateColumnInfo) src;
            ForceUpdateColumnInfo dstInfo = (ForceUpdateColumnInfo) dest;
            dstInfo.versionsColumn = srcInfo.versionsColumn;
            dstInfo.marketUrlColumn = srcInfo.marketUrlColumn;
            dstInfo.messageColumn = srcInfo.messageColumn;
        }
    }

    static {
        String realmClass = "";
        String realmObject = "ForceUpdate";
        // versions is a LIST link property whose targets are "RealmString" objects. Both String
        // properties pass false in both boolean slots, unlike id in ApplicationMessageProxy.
        long[] fields =
                {Property.nativeCreatePersistedLinkProperty("versions", realmClass, Property.a(RealmFieldType.LIST, false), "RealmString"),
                        Property.nativeCreatePersistedProperty("marketUrl", realmClass, Property.a(RealmFieldType.STRING, false), false, false),
                        Property.nativeCreatePersistedProperty("message", realmClass, Property.a(RealmFieldType.STRING, false), false, false)};

        long[] objects = {};

        OsObjectSchemaInfo info = new OsObjectSchemaInfo(realmClass, realmObject, false, null);
        OsObjectSchemaInfo.a(info.a, fields, objects);
        schemaInfo = info;
    }

    public ForceUpdateProxy() {
        this.proxyState.b();
    }

    /**
     * Copies the context once, as ApplicationMessageProxy.A7 does; a later call keeps the first
     * binding.
     */
    @Override
    public void A7() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (ForceUpdateColumnInfo) context.c;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.d = context.a;
        this.proxyState.c = context.b;
        this.proxyState.e = context.d;
        this.proxyState.f = context.e;
    }

    @Override
    public RealmList<Tag2> getVersions() {
        this.proxyState.d.d();
        // The OsList is fetched from the row only on the first call; later calls return the same
        // RealmList, which is bound to the realm in d.
        if (this.versionsList != null) {
            return this.versionsList;
        } else {
            OsList osList = this.proxyState.c.getModelList(this.columnInfo.versionsColumn);
            this.versionsList = new RealmList<>(Tag2.class, osList, this.proxyState.d);
            return this.versionsList;
        }
    }

    /**
     * Replaces the contents of the versions column with value; a null value leaves it empty.
     */
    @Override
    public void setVersions(RealmList<Tag2> value) {
        // With b set, the call is dropped when e is false or when the field list f names
        // "versions".
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }

            if (this.proxyState.f.contains("versions")) {
                return;
            }

            // When l() is false, the elements are copied into a fresh RealmList: null and proxy
            // elements go in unchanged, and any other Tag2 is replaced by the result of
            // realm.copyToRealm. The branch then falls through to the write below.
            if (value != null && !value.l()) {
                Realm realm = (Realm) this.proxyState.d;
                RealmList<Tag2> original = value;
                value = new RealmList<>();

                Iterator<Tag2> item = original.iterator();
                while (item.hasNext()) {
                    Tag2 realmTag2 = item.next();

                    value.add(realmTag2 == null || (realmTag2 instanceof RealmObjectProxy) ? realmTag2 : realm.copyToRealm(realmTag2));
                }
            }
        }

        this.proxyState.d.d();

        OsList osList = this.proxyState.c.getModelList(this.columnInfo.versionsColumn);

        // A null value or a size change takes the clear-and-append path; equal sizes overwrite in
        // place. For example, 3 new items over a list where W() returns 2 call I() and then append
        // three rows, while 2 items over 2 set indexes 0 and 1.
        if ((value == null) || (value.size() != osList.W())) {
            osList.I();

            // A null value leaves the list cleared with nothing appended.
            if (value != null) {
                int size = value.size();
                int i = 0;
                while (i < size) {
                    Tag2 tag2 = value.get(i);
                    // Each element passes through proxyState.a and must be a RealmObjectProxy, or
                    // the cast throws ClassCastException; its row c is what gets linked.
                    this.proxyState.a(tag2);
                    // The index starts at 0 and advances to whatever append returns.
                    i = ListRowAppender.append(((RealmObjectProxy) tag2).Ib().c, osList, i, 1);
                }
            }
        } else {
            int size = value.size();
            int iVal = 0;

            while (iVal < size) {
                Tag2 tag2 = value.get(iVal);
                this.proxyState.a(tag2);
                // Passes iVal as both index arguments, so element i lands at position i; the
                // return value becomes the next index.
                iVal = ListRowSetter.a(((RealmObjectProxy) tag2).Ib().c, osList, iVal, iVal, 1);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getMarketUrl() {
        // Reads call d.d() and then take the row's String at the column key; getMessage below
        // works the same way.
        this.proxyState.d.d();

        return this.proxyState.c.getString(this.columnInfo.marketUrlColumn);
    }

    @Override
    @SuppressWarnings("cast")
    public String getMessage() {
        this.proxyState.d.d();

        return this.proxyState.c.getString(this.columnInfo.messageColumn);
    }

    @Override
    @SuppressWarnings("cast")
    public void setMessage(String value) {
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

    /**
     * Lets copyOrUpdate read this object's realm through Ib().
     */
    @Override
    public ProxyState<?> Ib() {
        return this.proxyState;
    }

    /**
     * Returns the object itself when it already belongs to realm, an earlier result from cache, or
     * a proxy on a new row. update is not used to match an existing row here; it is only passed on
     * to RealmStringProxy.copyOrUpdate for the list items.
     */
    public static ItemList copyOrUpdate(Realm realm, ForceUpdateColumnInfo columnInfo, ItemList realmObject,
                                   boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (realmObject instanceof RealmObjectProxy) {
            RealmObjectProxy realmProxy = (RealmObjectProxy) realmObject;
            final ProxyState<?> otherProxyState = realmProxy.Ib();
            final BaseRealm otherProxyStateRealm = otherProxyState.d;

            // Applies the same realm checks as ApplicationMessageProxy: a different h throws
            // IllegalArgumentException, and an equal i.c returns the object unchanged.
            if (otherProxyStateRealm != null && !RealmObject.isFrozen(realmObject)) {
                if (otherProxyStateRealm.h != realm.h) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }

                if (otherProxyStateRealm.i.c.equals(realm.i.c)) {
                    return realmObject;
                }
            }
        }

        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        // A source already copied in this run returns its earlier proxy.
        RealmObjectProxy cachedRealmObject = cache.get(realmObject);

        if (cachedRealmObject != null) {
            return (ItemList) cachedRealmObject;
        }

        ItemList realmObjectCopy;
        RealmObjectProxy alreadyCachedExistingObj = cache.get(realmObject);

        if (alreadyCachedExistingObj != null) {
            realmObjectCopy = (ItemList) alreadyCachedExistingObj;
        } else {
            // Build a standalone ForceUpdateProxy for adding
            Table table = realm.p.g(ItemList.class);
            // Only the two String columns go into the builder; versions is filled after the proxy
            // exists.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.K(columnInfo.marketUrlColumn, realmObject.getMarketUrl());
            builder.K(columnInfo.messageColumn, realmObject.getMessage());
            UncheckedRow uncheckedRow = builder.N();

            final BaseRealm.RealmObjectContext localContext = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
            RealmSchema schema = realm.p;
            schema.a();
            // The new proxy's column info comes from the schema after schema.a(), not from the
            // columnInfo argument.
            ColumnInfo objColumnInfo = schema.g.a(ItemList.class);

            localContext.a = realm;
            localContext.b = uncheckedRow;
            localContext.c = objColumnInfo;
            localContext.d = false;
            localContext.e = Collections.emptyList();

            // Constructed while the context holds the new row, then a() is called. The source is
            // cached before the list is copied, so cache already maps it while the items are
            // processed.
            realmObjectCopy = new ForceUpdateProxy();
            localContext.a();
            cache.put(realmObject, (RealmObjectProxy) realmObjectCopy);

            ForceUpdateProxy cpn = (ForceUpdateProxy) realmObjectCopy;
            RealmList<Tag2> versionsList = realmObject.getVersions();

            if (versionsList != null) {
                RealmList<Tag2> versionsRealmList = cpn.getVersions();
                // The new row's list is cleared before items are added, so only the source's items
                // end up in it.
                versionsRealmList.clear();

                for (int i = 0; i < versionsList.size(); i++) {
                    Tag2 item = versionsList.get(i);
                    // A Tag2 already in cache is linked directly. Otherwise
                    // RealmStringProxy.copyOrUpdate copies it, using the Tag2 column info from the
                    // schema and sharing update, cache and flags.
                    Tag2 cacheItem = (Tag2) cache.get(item);

                    if (cacheItem != null) {
                        versionsRealmList.add(cacheItem);
                    } else {
                        RealmSchema schema2 = realm.p;
                        schema2.a();
                        versionsRealmList.add(RealmStringProxy.copyOrUpdate(realm, (RealmStringProxy.RealmStringColumnInfo) schema2.g.a(Tag2.class),
                                item, update, cache, flags));
                    }
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Copies into a plain ItemList; returns null past maxDepth or for a null source, and reuses
     * cache entries by depth as ApplicationMessageProxy.createDetachedCopy does.
     */
    public static ItemList createDetachedCopy(ItemList realmObject, int currentDepth, int maxDepth,
                                         Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemList unmanagedObject;

        if (cachedObject == null) {
            // If the cache doesn't have an entry, build a new unmanaged object.
            unmanagedObject = new ItemList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy; it is refreshed only when reached again at a smaller depth.
            if (currentDepth < cachedObject.a) {
                unmanagedObject = (ItemList) cachedObject.b;
                cachedObject.a = currentDepth;
            } else {
                return (ItemList) cachedObject.b;
            }
        }

        final ItemList unmanagedCopy = unmanagedObject;
        final ItemList realmSource = realmObject;
        final Realm realmFromProxy = (Realm) ((RealmObjectProxy) realmSource).Ib().d;

        if (currentDepth == maxDepth) {  // The list is not copied at the maximum depth.
            unmanagedCopy.setVersions(null);
        } else {
            // Below maxDepth, the copy gets a new plain list, and each item is copied by
            // RealmStringProxy.createDetachedCopy one level deeper. For example, currentDepth 0
            // with maxDepth 1 copies the items at depth 1, while maxDepth 0 leaves the root's
            // versions null.
            RealmList<Tag2> managedVersionsList = realmSource.getVersions();
            RealmList<Tag2> unmanagedVersionsList = new RealmList<Tag2>();
            unmanagedCopy.setVersions(unmanagedVersionsList);
            int nextDepth = currentDepth + 1;
            int size = managedVersionsList.size();

            for (int i = 0; i < size; i++) {
                unmanagedVersionsList.add(io.realm.RealmStringProxy.createDetachedCopy(managedVersionsList.get(i), nextDepth, maxDepth, cache));
            }
        }

        //noinspection ConstantConditions
        unmanagedCopy.setMarketUrl(realmSource.getMarketUrl());
        unmanagedCopy.setMessage(realmSource.getMessage());

        return unmanagedObject;
    }

    /**
     * Combines the realm's i.c, the table name r() and the object key with the 17/31 scheme;
     * equals compares all three, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.d.i.c;
        String tableName = this.proxyState.c.getTable().r();
        long rowIndex = this.proxyState.c.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by xoring its high and low halves: key 5 contributes 5,
        // and key 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));

        return result;
    }

    /**
     * True only for another object of exactly this class whose realm has an equal i.c (both null
     * counts as equal), an equal B(), an equal k.getVersionID(), the same table name and the same
     * object key.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || ForceUpdateProxy.class != obj.getClass()) return false;

        ForceUpdateProxy aForceUpdate = (ForceUpdateProxy) obj;
        BaseRealm realm = this.proxyState.d;
        BaseRealm otherRealm = aForceUpdate.proxyState.d;

        String path = realm.i.c;
        String otherPath = otherRealm.i.c;

        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }

        if (realm.B() != otherRealm.B()) {
            return false;
        }

        if (!realm.k.getVersionID().equals(otherRealm.k.getVersionID())) {
            return false;
        }

        String tableName = this.proxyState.c.getTable().r();
        String otherTableName = aForceUpdate.proxyState.c.getTable().r();

        // The double negation sends equal table names, or two null names, on to the object key
        // comparison; a mismatch returns false.
        if (!(tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)) {
            return this.proxyState.c.getObjectKey() == aForceUpdate.proxyState.c.getObjectKey();
        }

        return false;
    }

    /**
     * isValid false prints "Invalid object"; versions shows only its size, e.g. ForceUpdate =
     * proxy[{versions:RealmList<RealmString>[2]},{marketUrl:null},{message:hi}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }

        StringBuilder stringBuilder = new StringBuilder("ForceUpdate = proxy[");
        stringBuilder.append("{versions:");
        stringBuilder.append("RealmList<RealmString>[").append(getVersions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketUrl:");
        stringBuilder.append(getMarketUrl() != null ? getMarketUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(getMessage() != null ? getMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses the same write pattern as setMessage, for the marketUrl column.
     */
    @Override
    public void setMarketUrl(String value) {
        if (this.proxyState.b) {
            if (!this.proxyState.e) {
                return;
            }

            Row row = this.proxyState.c;

            if (value == null) {
                row.getTable().I(this.columnInfo.marketUrlColumn, row.getObjectKey(), true);
            } else {
                row.getTable().J(this.columnInfo.marketUrlColumn, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.d.d();

            if (value == null) {
                this.proxyState.c.setNull(this.columnInfo.marketUrlColumn);
            } else {
                this.proxyState.c.setString(this.columnInfo.marketUrlColumn, value);
            }
        }
    }
}
