/*
 * Maps rows of the ProductInfoGroup table of a Realm database onto ProgressRecord objects. A
 * static block builds the expected schema of six persisted properties, ProductInfoGroupColumnInfo
 * resolves those property names to column keys, and every accessor reads or writes the bound row
 * through proxyState. A proxy gets its realm, row and column info from BaseRealm.objectContext,
 * which copyOrUpdate fills just before calling the constructor and clears right after.
 * copyOrUpdate turns an unmanaged or foreign object into a managed one, following Item and
 * ProductInfo links through a shared identity cache. createDetachedCopy goes the other way,
 * building unmanaged copies down to a depth limit.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import app.model.Item;
import app.model.LinkedRecord;
import app.model.ProgressRecord;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Proxy subclass of ProgressRecord whose properties live in a database row rather than in Java
 * fields; each overridden getter and setter goes through proxyState.row using the keys in
 * columnInfo.
 */
public class ProductInfoGroupRealmProxy extends ProgressRecord
        implements RealmObjectProxy {

    /**
     * Holds the column key of each of the six properties, found by name in the ProductInfoGroup
     * object schema; every row access below uses one of these long keys.
     */
    public static final class ProductInfoGroupColumnInfo extends ColumnInfo {

        public long productInfoGroupIDColKey;
        public long contentColKey;
        public long positionColKey;
        public long titleColKey;
        public long productColKey;
        public long productInfosColKey;

        public ProductInfoGroupColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 equals the number of columns registered by the addColumnDetails calls below.
            super(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProductInfoGroup");
            // The Java name and the internal name are identical for every property here; each
            // returned key is stored in the matching field.
            this.productInfoGroupIDColKey = addColumnDetails("productInfoGroupID", "productInfoGroupID", objectSchemaInfo);
            this.contentColKey = addColumnDetails("content", "content", objectSchemaInfo);
            this.positionColKey = addColumnDetails("position", "position", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.productColKey = addColumnDetails("product", "product", objectSchemaInfo);
            this.productInfosColKey = addColumnDetails("productInfos", "productInfos", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            ProductInfoGroupColumnInfo srcInfo = (ProductInfoGroupColumnInfo)src;
            ProductInfoGroupColumnInfo dstInfo = (ProductInfoGroupColumnInfo)dst;
            dstInfo.productInfoGroupIDColKey = srcInfo.productInfoGroupIDColKey;
            dstInfo.contentColKey = srcInfo.contentColKey;
            dstInfo.positionColKey = srcInfo.positionColKey;
            dstInfo.titleColKey = srcInfo.titleColKey;
            dstInfo.productColKey = srcInfo.productColKey;
            dstInfo.productInfosColKey = srcInfo.productInfosColKey;
        }
    }

    /**
     * Schema the ProductInfoGroup table is expected to have, built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    // Schema of the ProductInfoGroup table
    static {
        // Six persisted properties and no computed ones; the index order matches the order of the
        // key fields in ProductInfoGroupColumnInfo.
        long[] persistedProperties = new long[6];
        long[] computedProperties = new long[0];
        RealmFieldType integerType = RealmFieldType.INTEGER;
        // productInfoGroupID is a required integer and the primary key, the property that
        // setProductInfoGroupID refuses to change after creation.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("productInfoGroupID", "", Property.convertFromRealmFieldType(integerType, true), true, false);
        RealmFieldType stringType = RealmFieldType.STRING;
        // content and title are declared nullable, which is why their setters may write null;
        // position is a required integer.
        persistedProperties[1] = Property.nativeCreatePersistedProperty("content", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("position", "", Property.convertFromRealmFieldType(integerType, true), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("title", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        // product is a single link to the Item table, while productInfos below is a list of links
        // to the ProductInfo table.
        persistedProperties[4] = Property.nativeCreatePersistedLinkProperty("product", "", Property.convertFromRealmFieldType(RealmFieldType.OBJECT, false),
                "Item");
        persistedProperties[5] = Property.nativeCreatePersistedLinkProperty("productInfos", "", Property.convertFromRealmFieldType(RealmFieldType.LIST, false),
                "ProductInfo");
        // The class name given here must be the same one ProductInfoGroupColumnInfo looks up, or
        // column lookup would find nothing.
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("", "ProductInfoGroup", false, null);
        OsObjectSchemaInfo.addProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = schemaInfo;
    }

    /**
     * Set by realm$injectObjectContext from the context that was current when the proxy was built.
     */
    public ProductInfoGroupColumnInfo columnInfo;
    public ProxyState<ProgressRecord> proxyState;
    /**
     * Caches the wrapper that getProductInfos creates on its first call, so later calls return the
     * same object.
     */
    public RealmList<LinkedRecord> productInfosRealmList;

    /**
     * Ends the construction phase in proxyState; afterwards the setters skip their construction
     * branches and write straight to the row, and the primary key setter throws.
     */
    public ProductInfoGroupRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection runs only once; a proxy that already has state keeps it.
        if (this.proxyState != null) {
            return;
        }
        // The context must already hold this proxy's realm, row and column info; the values are
        // copied out because copyOrUpdate clears the context right after the constructor returns.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (ProductInfoGroupColumnInfo) context.columnInfo;
        ProxyState<ProgressRecord> state = new ProxyState<>(this);
        this.proxyState = state;
        state.realm = context.realm;
        state.row = context.row;
        // acceptDefaultValue and excludeFields only matter in the construction branches of the
        // setters.
        state.acceptDefaultValue = context.acceptDefaultValue;
        state.excludeFields = context.excludeFields;
    }

    @SuppressWarnings("cast")
    @Override
    public int getProductInfoGroupID() {
        // Every getter validates the realm before touching the row, so reads fail fast on a realm
        // that can no longer be used.
        proxyState.realm.checkIfValid();
        // The column is stored as a long; the cast keeps only the low 32 bits, so a stored
        // 4294967301 (2^32 + 5) reads back as 5.
        return (int) proxyState.row.getLong(columnInfo.productInfoGroupIDColKey);
    }

    @Override
    public void setProductInfoGroupID(int value) {
        // The primary key can only be set while the object is under construction.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'productInfoGroupID' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String getContent() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.contentColKey);
    }

    @Override
    public void setContent(String value) {
        // In the construction branch the write goes through the Table with the row's object key,
        // and is skipped entirely when acceptDefaultValue is false.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.contentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.contentColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction the realm is validated and the row written directly; null clears the
        // nullable column instead of storing a string.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.contentColKey);
        } else {
            proxyState.row.setString(columnInfo.contentColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int getPosition() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.positionColKey);
    }

    @Override
    public void setPosition(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            // The int is widened to long without loss; reading it back narrows it again in
            // getPosition.
            row.getTable().setLong(columnInfo.positionColKey, row.getObjectKey(), (long) value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.positionColKey, (long) value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getTitle() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.titleColKey);
    }

    @Override
    public void setTitle(String value) {
        // Same two-phase pattern as setContent, applied to the title column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.titleColKey);
        } else {
            proxyState.row.setString(columnInfo.titleColKey, value);
        }
    }

    @Override
    public Item getProduct() {
        proxyState.realm.checkIfValid();
        // An empty link maps to null rather than to an object.
        if (proxyState.row.isNullLink(columnInfo.productColKey)) {
            return null;
        }
        // Builds a managed Item for the row key held in the link column, so the caller gets a live
        // object, not a copy.
        return proxyState.realm.get(Item.class, proxyState.row.getLink(columnInfo.productColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void setProduct(Item value) {
        BaseRealm baseRealm = proxyState.realm;
        // The cast to Realm is needed for copyToRealm in the construction branch.
        Realm realm = (Realm) baseRealm;
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // A property listed in excludeFields is left untouched during construction.
            if (proxyState.excludeFields.contains("product")) {
                return;
            }
            // An unmanaged Item is first copied into this realm, because a link can only point at
            // an existing row.
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.productColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.productColKey, row.getObjectKey(), RealmStore.keyOf(value), true);
            }
        } else {
            baseRealm.checkIfValid();
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.productColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.productColKey, RealmStore.keyOf(value));
            }
        }
    }

    @Override
    public RealmList<LinkedRecord> getProductInfos() {
        // Returns one RealmList wrapper per proxy, created lazily over the row's OsList, so
        // changes made through it go straight to the stored list.
        proxyState.realm.checkIfValid();
        if (productInfosRealmList != null) {
            return productInfosRealmList;
        } else {
            OsList osList = proxyState.row.getModelList(columnInfo.productInfosColKey);
            productInfosRealmList = new RealmList<LinkedRecord>(LinkedRecord.class, osList, proxyState.realm);
            return productInfosRealmList;
        }

    }

    @Override
    public void setProductInfos(RealmList<LinkedRecord> value) {
        RealmList<LinkedRecord> originalValueList = value;
        // During construction, an unmanaged list is rebuilt with each unmanaged element copied
        // into the realm; null elements and elements that are already proxies are kept as they
        // are.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("productInfos")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.realm;
                RealmList<LinkedRecord> realmList = new RealmList<>();
                Iterator<LinkedRecord> it = originalValueList.iterator();
                while (it.hasNext()) {
                    LinkedRecord linkedRecordItem = it.next();
                    if (linkedRecordItem == null || linkedRecordItem instanceof RealmObjectProxy) {
                        realmList.add(linkedRecordItem);
                    } else {
                        realmList.add(realm.copyToRealm(linkedRecordItem));
                    }
                }
                value = realmList;
            }
        }

        // Both phases reach this point; from here on every element must be a managed proxy, since
        // its row key is read through RealmObjectProxy.
        proxyState.realm.checkIfValid();
        OsList modelList = proxyState.row.getModelList(columnInfo.productInfosColKey);
        // Equal lengths overwrite positions in place, e.g. stored [a, b] and new [c, d] give
        // setRow(0, c) and setRow(1, d); any other length, or null, empties the list first and
        // then appends.
        if (value != null && value.size() == modelList.size()) {
            // For lists of equal length, each element is set in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                LinkedRecord linkedRecord = value.get(i);
                proxyState.checkValidObject(linkedRecord);
                modelList.setRow(i, ((RealmObjectProxy) linkedRecord).realmGet$proxyState().row.getObjectKey());
            }
        } else {
            modelList.removeAll();
            // A null value leaves the stored list empty.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                LinkedRecord linkedRecord = value.get(i);
                proxyState.checkValidObject(linkedRecord);
                modelList.addRow(((RealmObjectProxy) linkedRecord).realmGet$proxyState().row.getObjectKey());
            }
        }
    }

    /**
     * Returns a managed ProgressRecord for object, either the existing proxy, a proxy over the row
     * with the same primary key (update true), or a new row; cache maps each source object to its
     * result, so an object reached twice is copied once.
     */
    @SuppressWarnings("cast")
    public static ProgressRecord copyOrUpdate(Realm realm,
                                              ProductInfoGroupColumnInfo columnInfo,
                                              ProgressRecord object,
                                              boolean update,
                                              Map<RealmModel,RealmObjectProxy> cache,
                                              Set<ImportFlag> flags) {
        // A live proxy from another thread is rejected, and one from the same file is returned
        // unchanged; frozen objects skip both checks and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ProgressRecord) cachedRealmObject;
        }
        ProgressRecord realmObject = null;
        boolean canUpdate = update;
        // Update mode looks up the primary key; when no row has it, canUpdate becomes false and
        // the object is created as if update were false.
        if (canUpdate) {
            Table table = realm.schema.getTable(ProgressRecord.class);
            long pkColumnIndex = columnInfo.productInfoGroupIDColKey;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getProductInfoGroupID());
            if (rowIndex != -1L) {
                try {
                    // The context is filled only for the constructor and cleared in finally, so a
                    // failing constructor does not leave stale values for the next proxy built on
                    // this thread.
                    objectContext.realm = realm;
                    objectContext.row = table.getUncheckedRow(rowIndex);
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = Collections.emptyList();
                    realmObject = new io.realm.ProductInfoGroupRealmProxy();
                    // Caching before the links are copied lets a link chain that leads back to
                    // this object resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            Table table = realm.schema.getTable(ProgressRecord.class);
            // Update path: every column, both link columns included, is collected in the builder
            // and written over the existing row in one call.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.productInfoGroupIDColKey, object.getProductInfoGroupID());
            builder.addString(columnInfo.contentColKey, object.getContent());
            builder.addInteger(columnInfo.positionColKey, object.getPosition());
            builder.addString(columnInfo.titleColKey, object.getTitle());

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            Item productObj = object.getProduct();
            if (productObj == null) {
                builder.addNull(columnInfo.productColKey);
            } else {
                Item cacheproduct = (Item) cache.get(productObj);
                if (cacheproduct != null) {
                    builder.addObject(columnInfo.productColKey, cacheproduct);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    // Linked objects in the update path are always copied with update true,
                    // regardless of how this call was made.
                    Item copyproductRealmObj = ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) schema.columnIndices.getColumnInfo(Item.class), productObj, true, cache, flags);
                    builder.addObject(columnInfo.productColKey, copyproductRealmObj);
                }
            }
            RealmList<LinkedRecord> productInfosList = object.getProductInfos();
            if (productInfosList != null) {
                RealmList<LinkedRecord> copyproductInfosList = new RealmList<LinkedRecord>();
                for (int i = 0; i < productInfosList.size(); i++) {
                    LinkedRecord productInfosItem = productInfosList.get(i);
                    LinkedRecord cacheproductInfosItem = (LinkedRecord) cache.get(productInfosItem);
                    if (cacheproductInfosItem != null) {
                        copyproductInfosList.add(cacheproductInfosItem);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        copyproductInfosList.add(ProductInfoRealmProxy.copyOrUpdate(realm, (ProductInfoRealmProxy.ProductInfoColumnInfo) schema.columnIndices.getColumnInfo(LinkedRecord.class), productInfosItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.productInfosColKey, copyproductInfosList);
            } else {
                // A null source list is written as an empty list, clearing whatever the row held.
                builder.addObjectList(columnInfo.productInfosColKey, new RealmList<LinkedRecord>());
            }

            // realmObject is bound to the updated row, so it reflects the new values once this
            // call returns.
            builder.updateExistingTopLevelObject();
            return realmObject;
        } else {
            RealmObjectProxy cachedRealmObject1 = cache.get(object);
            if (cachedRealmObject1 != null) {
                return (ProgressRecord) cachedRealmObject1;
            }
            ProgressRecord copy = null;
            Table table = realm.schema.getTable(ProgressRecord.class);
            // Create path: the scalar columns go into the builder, and createNewObject inserts the
            // row with them.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.productInfoGroupIDColKey, object.getProductInfoGroupID());
            builder.addString(columnInfo.contentColKey, object.getContent());
            builder.addInteger(columnInfo.positionColKey, object.getPosition());
            builder.addString(columnInfo.titleColKey, object.getTitle());

            // Create the underlying object and cache it before setting any object/objectlist references
            UncheckedRow row = builder.createNewObject();
            final BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            RealmSchema copySchema = realm.schema;
            copySchema.checkIndices();
            ColumnInfo copyColumnInfo = copySchema.columnIndices.getColumnInfo(ProgressRecord.class);
            copyContext.realm = realm;
            copyContext.row = row;
            copyContext.columnInfo = copyColumnInfo;
            copyContext.acceptDefaultValue = false;
            copyContext.excludeFields = Collections.emptyList();
            copy = new io.realm.ProductInfoGroupRealmProxy();
            copyContext.clear();
            // The constructor has already ended the construction phase, so setProduct and the list
            // below write directly to the new row.
            cache.put(object, (RealmObjectProxy) copy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            Item productObj = object.getProduct();
            if (productObj == null) {
                copy.setProduct(null);
            } else {
                Item cacheproduct = (Item) cache.get(productObj);
                if (cacheproduct != null) {
                    copy.setProduct(cacheproduct);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    // Nested copies in the create path pass on the caller's update flag.
                    Item copyproductRealmObj = ItemRealmProxy.copyOrUpdate(realm, (ItemRealmProxy.ItemColumnInfo) schema.columnIndices.getColumnInfo(Item.class), productObj, update, cache, flags);
                    copy.setProduct(copyproductRealmObj);
                }
            }
            RealmList<LinkedRecord> productInfosList = object.getProductInfos();
            if (productInfosList != null) {
                // The new row's own managed list is cleared and then filled by appending, each
                // element taken from the cache or copied into the realm.
                RealmList<LinkedRecord> copyproductInfosList = copy.getProductInfos();
                copyproductInfosList.clear();
                for (int i = 0; i < productInfosList.size(); i++) {
                    LinkedRecord proxyproductInfosItem = productInfosList.get(i);
                    LinkedRecord cachproductInfosItem = (LinkedRecord) cache.get(proxyproductInfosItem);
                    if (cachproductInfosItem != null) {
                        copyproductInfosList.add(cachproductInfosItem);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        copyproductInfosList.add(ProductInfoRealmProxy.copyOrUpdate(realm, (ProductInfoRealmProxy.ProductInfoColumnInfo) schema.columnIndices.getColumnInfo(LinkedRecord.class), proxyproductInfosItem, update, cache, flags));
                    }
                }
            }
            return copy;
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links to at most maxDepth; the root
     * starts at depth 0 and each link adds 1, so maxDepth 1 copies the root and its direct links
     * but not theirs.
     */
    public static ProgressRecord createDetachedCopy(ProgressRecord realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, the result is null, which leaves the parent's
        // link empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ProgressRecord unmanagedObject;
        // The cache records the shallowest depth at which each source was copied, so shared
        // objects give one shared unmanaged copy.
        if (cachedObject == null) {
            unmanagedObject = new ProgressRecord();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (RealmModel) unmanagedObject));
        } else {
            // An object seen before at the same or a shallower depth is reused as it is; one now
            // reached at a shallower depth is refilled, because it can now be copied deeper.
            if (currentDepth >= cachedObject.minDepth) {
                return (ProgressRecord) cachedObject.object;
            } else {
                unmanagedObject = (ProgressRecord) cachedObject.object; // Reuse the cached object, now reached at a lower depth.
                cachedObject.minDepth = currentDepth;
            }
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().realm;
        unmanagedObject.setProductInfoGroupID(realmObject.getProductInfoGroupID());
        unmanagedObject.setContent(realmObject.getContent());
        unmanagedObject.setPosition(realmObject.getPosition());
        unmanagedObject.setTitle(realmObject.getTitle());

        // Deep copy of product
        unmanagedObject.setProduct(ItemRealmProxy.createDetachedCopy(realmObject.getProduct(), currentDepth + 1, maxDepth, cache));

        // Deep copy of productInfos
        if (currentDepth == maxDepth) {
            unmanagedObject.setProductInfos(null);
        } else {
            RealmList<LinkedRecord> managedproductInfosList = realmObject.getProductInfos();
            RealmList<LinkedRecord> unmanagedproductInfosList = new RealmList<LinkedRecord>();
            // The list is attached before it is filled; every element is copied at depth
            // currentDepth + 1.
            unmanagedObject.setProductInfos(unmanagedproductInfosList);
            int nextDepth = currentDepth + 1;
            int size = managedproductInfosList.size();
            for (int i = 0; i < size; i++) {
                LinkedRecord item = ProductInfoRealmProxy.createDetachedCopy(managedproductInfosList.get(i), nextDepth, maxDepth, cache);
                unmanagedproductInfosList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or a closed realm yields a fixed text instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ProductInfoGroup = proxy[");
        stringBuilder.append("{productInfoGroupID:");
        stringBuilder.append(getProductInfoGroupID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(getContent() != null ? getContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(getPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        // Links are shown only by type name or null, and the list only by its size, e.g.
        // RealmList<ProductInfo>[3], so printing never walks the linked objects.
        stringBuilder.append(getProduct() != null ? "Item" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productInfos:");
        stringBuilder.append("RealmList<ProductInfo>[").append(getProductInfos().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductInfoGroupRealmProxy aProductInfoGroup = (ProductInfoGroupRealmProxy)o;

        BaseRealm realm = proxyState.realm;
        BaseRealm otherRealm = aProductInfoGroup.proxyState.realm;
        String path = realm.configuration.canonicalPath;
        String otherPath = otherRealm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aProductInfoGroup.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getObjectKey() != aProductInfoGroup.proxyState.row.getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
