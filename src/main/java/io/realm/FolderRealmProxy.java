/*
 * Binds the CategoryNode model to a Realm table named "Folder" with six columns: a string primary
 * key folderId, link lists to "File" records and to other folders, a modification date, a name and
 * a description. Static copyOrUpdate, copy and update move an unmanaged object graph into a Realm.
 * They share an identity cache so each source object maps to one managed proxy and cycles end.
 * createDetachedCopy goes the other way, down to a depth limit. Each proxy reads its realm, row
 * and column keys from a thread-local context in realm$injectObjectContext, so callers must set
 * that context before constructing a proxy and clear it afterwards.
 */
package io.realm;

import app.model.CategoryNode;
import app.model.ShopInfo;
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

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Instances stand in for managed CategoryNode objects; every accessor is overridden to read and
 * write the bound row through proxyState and columnInfo.
 */
public class FolderRealmProxy extends CategoryNode implements RealmObjectProxy {

    /**
     * Built once when the class loads; describes the table this proxy expects, with folderId as
     * the only column given the primary flag.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this table, taken from the object context on injection; every accessor
     * indexes the row with these.
     */
    public FolderColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded field names; it stays null until
     * realm$injectObjectContext runs, which uses that null check to bind only once.
     */
    public ProxyState<CategoryNode> proxyState;
    /**
     * Lazily created wrappers over the row's link lists, kept so repeated getFiles or getFolders
     * calls return the same RealmList.
     */
    public RealmList<ShopInfo> filesList;
    public RealmList<CategoryNode> foldersList;

    public FolderRealmProxy() {
        // Ends the construction phase; until then the setters write through the table with the
        // default flag or skip entirely, and setFolderId is allowed.
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed proxy for object in realm, reusing an existing row when update is set and
     * a row with the same folderId exists, and otherwise inserting a new one. Objects already
     * managed by this same Realm file come back unchanged, and managed objects from another thread
     * are rejected. Frozen objects skip that shortcut and are copied like unmanaged ones.
     */
    public static CategoryNode copyOrUpdate(Realm realm, FolderColumnInfo columnInfo, CategoryNode object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // A live object from a Realm on another thread cannot be read here, so copying it
                // is refused with an exception.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already in place; returning it
                // avoids creating a duplicate row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy made for it during this copy, so shared
        // children and cycles resolve to one proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CategoryNode) cachedRealmObject;
        }
        CategoryNode realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CategoryNode.class);
            long pkColumnKey = columnInfo.folderIdIndex;
            String value = object.getFolderId();
            // Primary key lookup: a null folderId matches the first row whose key column is null,
            // and any other value matches the first row with an equal string.
            long objKey = value == null ? table.findFirstNull(pkColumnKey) : table.findFirstString(pkColumnKey, value);
            // No existing row, so the update turns into a plain insert through copy.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy constructor pulls realm, row and column info from this
                    // thread-local context, so it must be set before new FolderRealmProxy(). It is
                    // cleared in finally so a failure cannot leave a stale row for the next
                    // construction.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new FolderRealmProxy();
                    // Cached before update() walks the child lists, so a child that refers back to
                    // this folder gets this proxy instead of starting another lookup.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // copy receives the original update flag, so nested children are also matched by primary
        // key when it is set.
        return canUpdate
                ? update(realm, columnInfo, realmObject, object, cache, flags)
                : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row for newObject and returns its proxy. Scalars go in through the builder,
     * then the row is created and cached, and only then are the two link lists filled. Each
     * element is taken from the cache or copied recursively with the same update flag. A null
     * source list leaves the new row's list empty.
     */
    public static CategoryNode copy(Realm realm, FolderColumnInfo columnInfo, CategoryNode newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CategoryNode) cachedRealmObject;
        }

        CategoryNode realmObject = null;

        Table table = realm.getTable(CategoryNode.class);
        // The builder only collects column values and the import flags; nothing is written to the
        // table until createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.folderIdIndex, newObject.getFolderId());
        builder.addDate(columnInfo.modifiedDateIndex, newObject.getModifiedDate());
        builder.addString(columnInfo.nameIndex, newObject.getName());
        builder.addString(columnInfo.descriptionIndex, newObject.getDescription());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is needed for cyclic object graphs.
        UncheckedRow uncheckedRow = builder.createNewObject();
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        Row row;
        row = uncheckedRow;
        RealmSchema schema = realm.schema;
        ColumnInfo columnInfo1;
        schema.checkIndices();
        columnInfo1 = (schema.columnIndices).getColumnInfo(CategoryNode.class);
        // Binds the new row to a proxy through the thread-local context, which is set immediately
        // before construction and cleared right after.
        objectContext.set(realm, row, columnInfo1, false, Collections.<String> emptyList());
        realmObject = new FolderRealmProxy();
        CategoryNode toBeReturned = realmObject;
        objectContext.clear();
        // Caching before the lists are filled stops a cycle, such as a folder listing itself, from
        // recursing without end: the inner copyOrUpdate finds this proxy in the cache.
        cache.put(newObject, (RealmObjectProxy) toBeReturned);

        // Add all "object reference" fields that have values
        RealmList<ShopInfo> filesList = newObject.getFiles();
        if (filesList != null) {
            RealmList<ShopInfo> filesRealmList = realmObject.getFiles();
            // The new row's list is cleared before appending, so it ends up holding exactly the
            // source elements in source order, duplicates included.
            filesRealmList.clear();
            for (int i = 0; i < filesList.size(); i++) {
                ShopInfo filesItem = filesList.get(i);
                ShopInfo cachefiles = (ShopInfo) cache.get(filesItem);
                if (cachefiles != null) {
                    filesRealmList.add(cachefiles);
                } else {
                    RealmSchema schema1 = realm.schema;
                    schema1.checkIndices();
                    // Files not yet seen in this copy go through the file proxy's own copyOrUpdate
                    // with the same cache, so a file shared by several folders is stored once.
                    filesRealmList.add(ShopInfoRealmProxy.copyOrUpdate(realm, (ShopInfoRealmProxy.ShopInfoColumnInfo) (schema1.columnIndices).getColumnInfo(ShopInfo.class), filesItem, update, cache, flags));
                }
            }
        }

        RealmList<CategoryNode> foldersList = newObject.getFolders();
        if (foldersList != null) {
            RealmList<CategoryNode> foldersRealmList = realmObject.getFolders();
            foldersRealmList.clear();
            for (int i = 0; i < foldersList.size(); i++) {
                CategoryNode foldersItem = foldersList.get(i);
                CategoryNode cachefolders = (CategoryNode) cache.get(foldersItem);
                if (cachefolders != null) {
                    foldersRealmList.add(cachefolders);
                } else {
                    RealmSchema schema1 = realm.schema;
                    schema1.checkIndices();
                    // Nested folders recurse through copyOrUpdate, so when update is true a
                    // subfolder whose folderId already exists is reused and updated rather than
                    // inserted again.
                    foldersRealmList.add(FolderRealmProxy.copyOrUpdate(realm, (FolderRealmProxy.FolderColumnInfo) (schema1.columnIndices).getColumnInfo(CategoryNode.class), foldersItem, update, cache, flags));
                }
            }
        }

        return realmObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject and returns
     * realmObject. Unlike copy, each link list is first assembled as an unmanaged RealmList of
     * managed proxies and then handed to the builder in one call. Children are always copied with
     * update set to true.
     */
    public static CategoryNode update(Realm realm, FolderColumnInfo columnInfo, CategoryNode realmObject, CategoryNode newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CategoryNode.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.folderIdIndex, newObject.getFolderId());

        RealmList<ShopInfo> filesList = newObject.getFiles();
        if (filesList != null) {
            RealmList<ShopInfo> filesRealmList = new RealmList<ShopInfo>();
            for (int i = 0; i < filesList.size(); i++) {
                ShopInfo filesItem = filesList.get(i);
                // Cache hits supply proxies already created earlier in this same copy; when
                // reached through copyOrUpdate, that includes the folder being updated if it
                // appears in its own subtree.
                ShopInfo cachefiles = (ShopInfo) cache.get(filesItem);
                if (cachefiles != null) {
                    filesRealmList.add(cachefiles);
                } else {
                    RealmSchema schema1 = realm.schema;
                    schema1.checkIndices();
                    filesRealmList.add(ShopInfoRealmProxy.copyOrUpdate(realm, (ShopInfoRealmProxy.ShopInfoColumnInfo) (schema1.columnIndices).getColumnInfo(ShopInfo.class), filesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.filesIndex, filesRealmList);
        } else {
            // A null source list is written as an empty list, so updating with a folder that has
            // no files list clears every file link on the row.
            builder.addObjectList(columnInfo.filesIndex, new RealmList<ShopInfo>());
        }

        RealmList<CategoryNode> foldersList = newObject.getFolders();
        if (foldersList != null) {
            RealmList<CategoryNode> foldersRealmList = new RealmList<CategoryNode>();
            for (int i = 0; i < foldersList.size(); i++) {
                CategoryNode foldersItem = foldersList.get(i);
                CategoryNode cachefolders = (CategoryNode) cache.get(foldersItem);
                if (cachefolders != null) {
                    foldersRealmList.add(cachefolders);
                } else {
                    RealmSchema schema1 = realm.schema;
                    schema1.checkIndices();
                    foldersRealmList.add(FolderRealmProxy.copyOrUpdate(realm, (FolderRealmProxy.FolderColumnInfo) (schema1.columnIndices).getColumnInfo(CategoryNode.class), foldersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.foldersIndex, foldersRealmList);
        } else {
            // Likewise, a null folders list clears every subfolder link on the row.
            builder.addObjectList(columnInfo.foldersIndex, new RealmList<CategoryNode>());
        }

        builder.addDate(columnInfo.modifiedDateIndex, newObject.getModifiedDate());
        builder.addString(columnInfo.nameIndex, newObject.getName());
        builder.addString(columnInfo.descriptionIndex, newObject.getDescription());

        // Writes all collected values to the existing row in one step, after every child has
        // already been made managed.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Describes the expected "Folder" table: folderId is the primary-key string, files and folders
     * are LIST links to the "File" and "Folder" classes, and the remaining three are plain date
     * and string columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        long[] persistedProperties = new long[6];
        // No computed properties are declared, so only the six persisted ones are added.
        long[] computedProperties = new long[0];
        RealmFieldType stringType = RealmFieldType.STRING;
        persistedProperties[0] = Property.nativeCreatePersistedProperty("folderId", "", Property.convertFromRealmFieldType(stringType, false), true, false);
        RealmFieldType listType = RealmFieldType.LIST;
        persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("files", "", Property.convertFromRealmFieldType(listType, false), "File");
        persistedProperties[2] = Property.nativeCreatePersistedLinkProperty("folders", "", Property.convertFromRealmFieldType(listType, false), "Folder");
        persistedProperties[3] = Property.nativeCreatePersistedProperty("modifiedDate", "", Property.convertFromRealmFieldType(RealmFieldType.DATE, false), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("name", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        persistedProperties[5] = Property.nativeCreatePersistedProperty("description", "", Property.convertFromRealmFieldType(stringType, false), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "Folder", false, null);
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        return info;
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth. For example, with
     * currentDepth 0 and maxDepth 1 the root gets real lists whose folders are copied at depth 1.
     * Those children have currentDepth equal to maxDepth, so their own files and folders are set
     * to null, and nothing at depth 2 is reached. Null input or a depth beyond the limit yields
     * null.
     */
    public static CategoryNode createDetachedCopy(CategoryNode realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        CategoryNode unmanagedObject;
        // The cache is keyed by the managed object, so a folder reachable by several paths yields
        // one unmanaged instance.
        if (cachedObject == null) {
            unmanagedObject = new CategoryNode();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so its lists reach at least as
                // far. For example, first seen at depth 1 and met again at depth 2, the cached
                // copy is reused as is.
                return (CategoryNode) cachedObject.object;
            }
            // Seen before only deeper down, say at depth 2 and now at depth 1, so the same
            // instance is refilled to reach one level further and minDepth records the new,
            // shallower depth.
            unmanagedObject = (CategoryNode) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of folderId;
        unmanagedObject.setFolderId(realmObject.getFolderId());
        // Deep copy of files;
        if (currentDepth == maxDepth) {
            // At the depth limit both lists are left null rather than empty.
            unmanagedObject.setFiles(null);
        } else {
            RealmList<ShopInfo> managedfilesList = realmObject.getFiles();
            RealmList<ShopInfo> unmanagedfilesList = new RealmList<ShopInfo>();
            unmanagedObject.setFiles(unmanagedfilesList);
            int nextDepth = currentDepth + 1;
            int size = managedfilesList.size();
            for (int i = 0; i < size; i++) {
                // Children copied at nextDepth share the cache, so shared or cyclic links stay
                // within the depth bound and map to one instance each.
                ShopInfo item = ShopInfoRealmProxy.createDetachedCopy(managedfilesList.get(i), nextDepth, maxDepth, cache);
                unmanagedfilesList.add(item);
            }
        }
        // Deep copy of folders;
        if (currentDepth == maxDepth) {
            unmanagedObject.setFolders(null);
        } else {
            RealmList<CategoryNode> managedfoldersList = realmObject.getFolders();
            RealmList<CategoryNode> unmanagedfoldersList = new RealmList<CategoryNode>();
            unmanagedObject.setFolders(unmanagedfoldersList);
            int nextDepth = currentDepth + 1;
            int size = managedfoldersList.size();
            for (int i = 0; i < size; i++) {
                CategoryNode item = FolderRealmProxy.createDetachedCopy(managedfoldersList.get(i), nextDepth, maxDepth, cache);
                unmanagedfoldersList.add(item);
            }
        }
        // Deep copy of modifiedDate;
        unmanagedObject.setModifiedDate(realmObject.getModifiedDate());
        // Deep copy of name;
        unmanagedObject.setName(realmObject.getName());
        // Deep copy of description;
        unmanagedObject.setDescription(realmObject.getDescription());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo= (FolderColumnInfo) context.getColumnInfo();
        this.proxyState= new ProxyState<CategoryNode>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Date getModifiedDate() {
        // The owning realm is validated before the row is touched, as every getter here does.
        proxyState.getRealm$realm().checkIfValid();
        // The date column is nullable, so a null cell is checked for before getDate is called.
        if (proxyState.getRow$realm().isNull(columnInfo.modifiedDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.modifiedDateIndex);
    }

    @Override
    public RealmList<CategoryNode> getFolders() {
        proxyState.getRealm$realm().checkIfValid();
        // Reuses the wrapper built on the first call; it wraps the row's list, so later changes to
        // the list do not need a rebuild.
        if (foldersList != null) {
            return foldersList;
        }
        OsList osList = (proxyState.getRow$realm()).getModelList(columnInfo.foldersIndex);
        foldersList = new RealmList<CategoryNode>(CategoryNode.class, osList, proxyState.getRealm$realm());
        return foldersList;
    }

    @Override
    @SuppressWarnings("RedundantMethodOverride")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public RealmList<ShopInfo> getFiles() {
        proxyState.getRealm$realm().checkIfValid();
        if (filesList != null) {
            return filesList;
        }
        OsList osList = (proxyState.getRow$realm()).getModelList(columnInfo.filesIndex);
        filesList = new RealmList<ShopInfo>(ShopInfo.class, osList, proxyState.getRealm$realm());
        return filesList;
    }

    @Override
    @SuppressWarnings("cast")
    public void setModifiedDate(Date value) {
        // While the proxy is under construction, the write goes through the table with the default
        // flag set, and it is skipped entirely when the context does not accept default values.
        // After construction it validates the realm and writes the row directly, with null mapped
        // to setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modifiedDateIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.modifiedDateIndex, row.getObjectKey(), (Date) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modifiedDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.modifiedDateIndex, (java.util.Date) value);
    }

    @Override
    @SuppressWarnings("cast")
    public void setName(String value) {
        // Same construction and null handling as setModifiedDate, applied to the name column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public void setFolderId(String value) {
        // The primary key can only be set while the object is under construction; the value itself is ignored.
        if (!proxyState.isUnderConstruction()) {
            // Once construction has finished, any call is rejected whatever the value, so the key
            // that copyOrUpdate matches rows on stays fixed.
            throw ExceptionsHelper.createException(proxyState.getRealm$realm(), "Primary key field 'folderId' cannot be changed after object was created.");
        }
    }

    @Override
    public void setFiles(RealmList<ShopInfo> value) {
        // During construction the call is ignored when defaults are not accepted or when "files"
        // is in the excluded field list.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("files")) {
                return;
            }
            // An unmanaged list is rebuilt so every element is managed: nulls and existing proxies
            // are kept, and other items are copied into the realm first, because only managed rows
            // have object keys that can be linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<ShopInfo> original = value;
                value = new RealmList<ShopInfo>();
                for (ShopInfo item: original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = (proxyState.getRow$realm()).getModelList(columnInfo.filesIndex);
        int objects = (value != null) ? value.size() : 0;
        // When the new list has the same length as the stored one, each slot is overwritten in
        // place: a stored length of 3 and a value of 3 gives three setRow calls. Otherwise, say
        // stored 3 and value 2, the stored list is emptied and the two keys are appended. A null
        // value just empties it.
        if (value != null && value.size() == osList.size()) {
            int i = 0;
            for (i = 0; i < objects; i++) {
                ShopInfo linkedObject = value.get(i);
                // Each element goes through checkValidObject before it is cast to a proxy and its
                // row key is read.
                this.proxyState.checkValidObject(linkedObject);
                RealmObjectProxy proxy = (RealmObjectProxy) linkedObject;
                osList.setRow(i, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                ShopInfo linkedObject = value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                RealmObjectProxy proxy = (RealmObjectProxy) linkedObject;
                osList.addRow(proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public void setFolders(RealmList<CategoryNode> value) {
        // Same rules as setFiles, applied to the folders list and its "folders" exclusion entry.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("folders")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<CategoryNode> original = value;
                value = new RealmList<CategoryNode>();
                for (CategoryNode item: original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = (proxyState.getRow$realm()).getModelList(columnInfo.foldersIndex);
        int objects = (value != null) ? value.size() : 0;
        if (value != null && value.size() == osList.size()) {
            int i = 0;
            for (i = 0; i < objects; i++) {
                CategoryNode linkedObject = value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                RealmObjectProxy proxy = (RealmObjectProxy) linkedObject;
                osList.setRow(i, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                CategoryNode linkedObject = value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                RealmObjectProxy proxy = (RealmObjectProxy) linkedObject;
                osList.addRow(proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFolderId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.folderIdIndex);
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so the getters below run only on a valid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Folder = proxy[");
        stringBuilder.append("{folderId:");
        stringBuilder.append(getFolderId() != null ? getFolderId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{files:");
        // Lists are shown only by element count, not by their contents, so a folder that contains
        // itself prints without recursion.
        stringBuilder.append("RealmList<File>[").append(getFiles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{folders:");
        stringBuilder.append("RealmList<Folder>[").append(getFolders().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedDate:");
        stringBuilder.append(getModifiedDate() != null ? getModifiedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    @SuppressWarnings("cast")
    public void setDescription(String value) {
        // Same construction and null handling as setModifiedDate, applied to the description
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * Holds the column key of each of the six "Folder" properties, resolved by name from the
     * realm's schema once, so accessors index by key rather than by name.
     */
    public static final class FolderColumnInfo extends ColumnInfo {

        public long folderIdIndex;
        public long filesIndex;
        public long foldersIndex;
        public long modifiedDateIndex;
        public long nameIndex;
        public long descriptionIndex;

        public FolderColumnInfo(OsSchemaInfo schemaInfo) {
            // The count of six matches the number of columns registered below.
            super(6, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Folder");
            // addColumnDetails takes the field name and the schema property name, which are
            // identical here, and returns that column's key.
            this.folderIdIndex = this.addColumnDetails("folderId", "folderId", objectSchemaInfo);
            this.filesIndex = this.addColumnDetails("files", "files", objectSchemaInfo);
            this.foldersIndex = this.addColumnDetails("folders", "folders", objectSchemaInfo);
            this.modifiedDateIndex = this.addColumnDetails("modifiedDate", "modifiedDate", objectSchemaInfo);
            this.nameIndex = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.descriptionIndex = this.addColumnDetails("description", "description", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            // Copies every key from src into dst; both must be FolderColumnInfo, or these casts
            // throw ClassCastException.
            FolderColumnInfo src1 = (FolderColumnInfo) src;
            FolderColumnInfo dst1 = (FolderColumnInfo) dst;
            dst1.folderIdIndex = src1.folderIdIndex;
            dst1.filesIndex = src1.filesIndex;
            dst1.foldersIndex = src1.foldersIndex;
            dst1.modifiedDateIndex = src1.modifiedDateIndex;
            dst1.nameIndex = src1.nameIndex;
            dst1.descriptionIndex = src1.descriptionIndex;
        }
    }
}
