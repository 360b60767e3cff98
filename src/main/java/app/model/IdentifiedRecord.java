package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.k6_2;
import io.realm.internal.RealmObjectProxy;

/**
 * Managed record with a boxed Integer primary key, which unlike the int keys elsewhere can be
 * null.
 */
public class IdentifiedRecord extends RealmObject implements k6_2, ContactLink {

    @PrimaryKey
    public Integer recordId;
    public String name;
    public String code;
    public String note;

    public IdentifiedRecord() {
        // set up the managed context when this is a proxy instance
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    /**
     * a() returns Integer here, while KeyedRecord's a() returns String.
     */
    @Override
    public Integer a() {
        return recordId;
    }

    @Override
    public void cc(Integer recordId) {
        this.recordId = recordId;
    }

    /**
     * h() and e() hold code, the same names KeyedRecord uses.
     */
    @Override
    public String h() {
        return code;
    }

    @Override
    public void e(String code) {
        this.code = code;
    }

    @Override
    public String f() {
        return name;
    }

    @Override
    public void g(String name) {
        this.name = name;
    }

    @Override
    public String x() {
        return note;
    }

    @Override
    public void w(String note) {
        this.note = note;
    }

    // A contact link under the names the map listener reads: its id, title and value (here the
    // address).

    public Integer getId() {
        return a();
    }

    public String getName() {
        return h();
    }

    public String getAddress() {
        return x();
    }
}
