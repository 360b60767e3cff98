// Stand-in for Realm Java's io.realm.RealmFieldType.
package io.realm;

/** Column types of a Realm table. */
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    BINARY,
    DATE,
    FLOAT,
    DOUBLE,
    OBJECT,
    LIST
}
