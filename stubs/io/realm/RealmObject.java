// Stand-in for Realm Java's io.realm.RealmObject.
package io.realm;

import io.realm.internal.RealmObjectProxy;

/**
 * Base of the models. A model stored as a plain object keeps its own state here: whether a Realm
 * holds it and whether it was deleted. Proxies are valid while their row exists.
 */
public abstract class RealmObject implements RealmModel {

    transient boolean realm$managed;
    transient boolean realm$deleted;

    public RealmObject() {
    }

    public static boolean isValid(RealmModel object) {
        if (object instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) object).realmGet$proxyState().isValid();
        }
        return !(object instanceof RealmObject) || !((RealmObject) object).realm$deleted;
    }

    public static boolean isFrozen(RealmModel object) {
        return false;
    }

    public static boolean isManaged(RealmModel object) {
        if (object instanceof RealmObjectProxy) {
            return true;
        }
        return object instanceof RealmObject && ((RealmObject) object).realm$managed;
    }

    /** Removes the object from its Realm; the caller must be in a write transaction. */
    public static void deleteFromRealm(RealmModel object) {
        if (!isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.getDefaultInstance().checkInTransaction();
        RealmStore.get().delete(object);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }
}
