// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: what every managed proxy implements.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * A model object backed by a table row. The proxies of this app name the two methods in three
 * ways (obfuscated, generated and hand-renamed); each proxy overrides one name and the defaults
 * lead the others to it.
 */
public interface RealmObjectProxy extends RealmModel {

    /** Binds a new proxy to the row held in the thread's object context. */
    default void realm$injectObjectContext() {
        injectObjectContext();
    }

    default void injectObjectContext() {
        A7();
    }

    default void A7() {
        realm$injectObjectContext();
    }

    default ProxyState<?> realmGet$proxyState() {
        return Ib();
    }

    default ProxyState<?> Ib() {
        return realmGet$proxyState();
    }

    /** One entry of the cache that createDetachedCopy keeps: the copy and the depth it was made at. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public E object;
        public int a;
        public E b;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
            this.a = minDepth;
            this.b = object;
        }
    }
}
