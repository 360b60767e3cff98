/*
 * Persisted tag holding one string, tagName. C0() and getVal() both read it. ya(), setVal(),
 * setTagName() and setValue() all write it, the last two by way of setVal(). Item.getTags collects
 * C0() from each category.
 */
package app.model;

import io.realm.s5_2;

public class Tag2 extends io.realm.RealmObject implements s5_2 {
    public Tag2() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }

    public String tagName;

    @Override
    public String C0() {
        return this.tagName;
    }

    @Override
    public void ya(String str) {
        this.tagName = str;
    }

    /** The string, under the names the proxy and the blog and article handlers use. */
    public String getVal() {
        return tagName;
    }

    public void setVal(String value) {
        this.tagName = value;
    }

    public void setTagName(String value) {
        setVal(value);
    }

    public void setValue(String value) {
        setVal(value);
    }
}
