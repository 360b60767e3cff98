// Stand-in for Realm Java's io.realm.ImportFlag.
package io.realm;

/** Options for copying objects into a Realm; the in-memory store has none that change anything. */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
