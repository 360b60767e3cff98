// Stand-in for Realm Java's io.realm.exceptions.RealmException.
package io.realm.exceptions;

/** A failed Realm operation. */
public class RealmException extends RuntimeException {

    public RealmException(String message) {
        super(message);
    }
}
