// Stand-in for Realm Java's io.realm.internal.OsSharedRealm.
package io.realm.internal;

/** The shared state behind a Realm; its version changes with each committed write. */
public class OsSharedRealm {

    private long version;

    public Long getVersionID() {
        return version;
    }

    public void advanceVersion() {
        version++;
    }
}
