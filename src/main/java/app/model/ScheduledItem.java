/*
 * Realm object keyed by the string recordKey for a labeled item with a start and end date, an
 * active flag, a list of CategoryNode tags and a list of ShopInfo child items. Two instances are
 * equal exactly when their classes match and their keys match. hashCode follows the key alone, so
 * equal items always hash alike.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.v3_2;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class ScheduledItem extends RealmObject implements v3_2 {

    @PrimaryKey
    public String recordKey;

    public String label;
    public RealmList<CategoryNode> tags;

    public RealmList<ShopInfo> childItems;

    @Override
    public RealmList<ShopInfo> L0() {
        return childItems;
    }

    @Override
    public void i0(RealmList<ShopInfo> childItems) {
        this.childItems = childItems;
    }

    @Override
    public RealmList<CategoryNode> I0(){
        return tags;
    }

    @Override
    public void o0(RealmList<CategoryNode> tags){
        this.tags = tags;
    }

    /**
     * Start and end dates are stored independently; nothing here checks that startDate precedes
     * endDate.
     */
    public Date startDate;
    public Date endDate;

    @Override
    public Date j(){
        return this.startDate;
    }

    @Override
    public void k(Date startDate){
        this.startDate = startDate;
    }

    @Override
    public Date i(){
        return this.endDate;
    }

    @Override
    public void m(Date endDate){
        this.endDate = endDate;
    }

    /**
     * Boxed Boolean, so active may be null as well as true or false.
     */
    public Boolean active;

    @Override
    public Boolean l(){
        return this.active;
    }

    @Override
    public void o(Boolean active){
        this.active = active;
    }

    public ScheduledItem() {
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
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so an instance of any subclass never equals a plain
        // ScheduledItem, even with the same recordKey.
        if (o == null || getClass() != o.getClass()) return false;

        ScheduledItem that = (ScheduledItem) o;

        // Two null keys count as equal, and hashCode returns 0 for them, which keeps the two
        // methods consistent.
        return a() != null ? a().equals(that.a()) : that.a() == null;
    }

    @Override
    public int hashCode() {
        return a() != null ? a().hashCode() : 0;
    }

    @Override
    public String s() {
        return label;
    }

    @Override
    public void t(String label) {
        this.label = label;
    }
}
