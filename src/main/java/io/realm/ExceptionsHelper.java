package io.realm;

import io.realm.exceptions.RealmException;

/**
 * Builds the exception a proxy throws when a write is refused (such as changing a primary key),
 * after checking the Realm is still open.
 */
public final class ExceptionsHelper {

    public static RuntimeException createException(BaseRealm realm, String message) {
        realm.checkIfValid();
        return new RealmException(message);
    }

    public static RuntimeException a(BaseRealm realm, String message) {
        return createException(realm, message);
    }
}
