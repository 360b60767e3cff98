/*
 * Realm object keyed by the string recordKey, holding a name and a code. Methods a/b read and
 * write the key, h/e the code, and R/V the name.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.v2_2;
import io.realm.internal.RealmObjectProxy;

public class KeyedRecord extends RealmObject implements v2_2 {

    /**
     * As the primary key, each stored KeyedRecord needs a distinct recordKey. No equals or
     * hashCode is defined here, unlike SimpleKeyedRecord.
     */
    @PrimaryKey
    public String recordKey;
    public String name;
    public String code;

    public KeyedRecord() {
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
        return code;
    }

    @Override
    public void e(String code) {
        this.code = code;
    }

    @Override
    public String R() {
        return name;
    }

    @Override
    public void V(String name) {
        this.name = name;
    }
}
