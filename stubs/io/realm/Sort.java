// Stand-in for Realm Java's io.realm.Sort.
package io.realm;

/** Sort order of a query. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
