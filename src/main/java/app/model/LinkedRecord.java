/*
 * Realm object, keyed by an int recordId, for one entry with a title, description and sort
 * position; it points back to its parent ProgressRecord through parent. Its method names are
 * shared with ProgressRecord but map differently: here c/d read and write title and b0/b1
 * description, while ProgressRecord uses c/d for summary and b0/b1 for title.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.k5_2;
import io.realm.internal.RealmObjectProxy;

public class LinkedRecord extends RealmObject implements k5_2 {

    @PrimaryKey
    public int recordId;
    public String description;
    public String title;
    /**
     * Read and written by s1/f0, the same names ProgressRecord uses for its count.
     */
    public int sortOrder;
    public ProgressRecord parent;

    public LinkedRecord() {
        // set up the managed context when this is a proxy instance
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    @Override
    public int qd() {
        return recordId;
    }

    @Override
    public void x2(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public int s1()
    {
        return this.sortOrder;
    }

    @Override
    public void f0(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    @Override
    public ProgressRecord i5() {
        return parent;
    }

    @Override
    public void ba(ProgressRecord parent) {
        this.parent = parent;
    }

    @Override
    public String c() {
        return title;
    }

    @Override
    public void d(String title) {
        this.title = title;
    }

    @Override
    public String b0() {
        return description;
    }

    @Override
    public void b1(String description) {
        this.description = description;
    }
}
