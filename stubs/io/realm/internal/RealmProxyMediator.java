// Stand-in for Realm Java's io.realm.internal.RealmProxyMediator: what the app's generated
// mediator tells the in-memory Realm about the models that have proxies.
package io.realm.internal;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Map;
import java.util.Set;

/** Schema, column keys, construction and copying of the proxy models. */
public abstract class RealmProxyMediator {

    /** Each proxy model class with the schema its proxy expects. */
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    /** A new proxy of the class, bound to the row held in the thread's object context. */
    public abstract <E extends RealmModel> E newInstance(Class<E> clazz);

    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags);

    public abstract <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache);
}
