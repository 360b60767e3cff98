package app.model;

import io.realm.s5_2;

/**
 * C0 reads and ya writes tagName, which may be null.
 */
public class Tag2 extends io.realm.RealmObject implements s5_2 {
    public Tag2() {
        if (this instanceof sa.j_2) {
            ((sa.j_2) this).A7();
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

}
