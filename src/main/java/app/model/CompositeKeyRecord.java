package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.x2_2;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

/**
 * Managed record keyed by recordId, with two text parts and two boxed flags that may be null.
 */
public class CompositeKeyRecord extends RealmObject implements x2_2 {

    @PrimaryKey
    public int recordId;
    public String firstPart;
    public String secondPart;
    public Boolean flagA;
    public Boolean flagB;

    public CompositeKeyRecord() {
        // set up the managed context when this is a proxy instance
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    @Override
    public int U5() {
        return this.recordId;
    }

    @Override
    public void y6(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public String T9() {
        return this.firstPart;
    }

    @Override
    public void kd(String firstPart) {
        this.firstPart = firstPart;
    }

    @Override
    public String h6() {
        return this.secondPart;
    }

    @Override
    public void t5(String secondPart) {
        this.secondPart = secondPart;
    }

    @Override
    public Boolean se() {
        return this.flagA;
    }

    @Override
    public void x7(Boolean flagA) {
        this.flagA = flagA;
    }

    @Override
    public Boolean D8(){
        return this.flagB;
    }

    @Override
    public void p3(Boolean flagB) {
        this.flagB = flagB;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof accepts subclasses, and a null argument yields false.
        if (o instanceof CompositeKeyRecord) {
            CompositeKeyRecord other = (CompositeKeyRecord) o;
            // Only firstPart and secondPart are compared, each on its own. recordId and both flags
            // are ignored. A null part matches only a null part, so two records with both parts
            // null are equal.
            return Objects.equals(this.T9(), other.T9()) && Objects.equals(this.h6(), other.h6());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.T9(), this.h6());
    }
}
