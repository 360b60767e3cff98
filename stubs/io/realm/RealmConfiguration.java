// Stand-in for Realm Java's io.realm.RealmConfiguration.
package io.realm;

/** Where a Realm lives; the in-memory store has one default Realm, named by its path. */
public class RealmConfiguration {

    /** The Realm's path; {@code c} is the same value under the name the obfuscated proxies read. */
    public final String canonicalPath;
    public final String c;

    public RealmConfiguration(String canonicalPath) {
        this.canonicalPath = canonicalPath;
        this.c = canonicalPath;
    }
}
