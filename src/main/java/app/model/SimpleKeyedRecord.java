/*
 * Realm key-value pair: recordKey, the primary key read and written through a/b, maps to value,
 * read and written through h/e. Equality and hashing depend on the key alone, matched by exact
 * class as in ScheduledItem.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.m6_2;
import io.realm.internal.RealmObjectProxy;

public class SimpleKeyedRecord extends RealmObject implements m6_2 {

    @PrimaryKey
    public String recordKey;
    public String value;

    public SimpleKeyedRecord() {
        // set up the managed context when this is a proxy instance
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    @Override
    public String a() {
        return recordKey;
    }

    @Override
    public void b(String recordKey) {
        this.recordKey = recordKey;
    }

    @Override
    public String h() {
        return value;
    }

    @Override
    public void e(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleKeyedRecord that = (SimpleKeyedRecord) o;

        // Null keys equal only null keys. The value is ignored, so records with the same key but
        // different values are equal.
        return a() != null ? a().equals(that.a()) : that.a() == null;
    }

    @Override
    public int hashCode() {
        return a() != null ? a().hashCode() : 0;
    }

    /**
     * Goes through h() rather than the field, so it returns whatever h() yields.
     */
    public String value() {
        return h();
    }
}
