// Stand-in for Realm Java's io.realm.RealmModel (in-memory Realm; the native engine does not load here).
package io.realm;

/** Marks a class whose objects a Realm can store. */
public interface RealmModel {
}
