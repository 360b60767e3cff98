/*
 * Realm object keyed by an int recordId that groups LinkedRecord children under an owning Item,
 * with a title, summary and int count. Each field can be reached two ways: through the short
 * accessors and through the longer get/set pairs below. Both read and write the same fields, so a
 * change through one is seen through the other.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.i5_2;
import io.realm.internal.RealmObjectProxy;

public class ProgressRecord extends RealmObject implements i5_2 {

    @PrimaryKey
    public int recordId;
    public String title;
    public String summary;
    public int count;
    /**
     * Child entries. Each LinkedRecord can also point back here through its parent field, but
     * nothing in this class sets that back-reference.
     */
    public RealmList<LinkedRecord> children;
    public Item owner;

    public ProgressRecord() {
        // set up the managed context when this is a proxy instance
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
    }

    @Override
    public RealmList<LinkedRecord> E9() {
        return this.children;
    }

    @Override
    public void Td(RealmList<LinkedRecord> children) {
        this.children = children;
    }

    @Override
    public Item K0() {
        return owner;
    }

    @Override
    public void Y0(Item owner) {
        this.owner = owner;
    }

    @Override
    public String b0() {
        return title;
    }

    @Override
    public void b1(String title) {
        this.title = title;
    }

    @Override
    public String c() {
        return summary;
    }

    @Override
    public void d(String summary) {
        this.summary = summary;
    }

    @Override
    public int j4() {
        return recordId;
    }

    @Override
    public void ob(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public int s1() {
        return this.count;
    }

    @Override
    public void f0(int count) {
        this.count = count;
    }

    /** The real names of the accessors above ("ProductInfoGroup"), which its proxy overrides. */
    public int getProductInfoGroupID() {
        return recordId;
    }

    /**
     * Writes the primary key field directly.
     */
    public void setProductInfoGroupID(int id) {
        this.recordId = id;
    }

    /**
     * getContent/setContent use the title field, while getTitle/setTitle below use summary.
     */
    public String getContent() {
        return title;
    }

    public void setContent(String content) {
        this.title = content;
    }

    /**
     * Position is stored in count, the same field s1/f0 expose.
     */
    public int getPosition() {
        return count;
    }

    public void setPosition(int position) {
        this.count = position;
    }

    public String getTitle() {
        return summary;
    }

    public void setTitle(String title) {
        this.summary = title;
    }

    /**
     * Product is the owner field, the same one K0/Y0 read and write.
     */
    public Item getProduct() {
        return owner;
    }

    public void setProduct(Item product) {
        this.owner = product;
    }

    public RealmList<LinkedRecord> getProductInfos() {
        return children;
    }

    public void setProductInfos(RealmList<LinkedRecord> productInfos) {
        this.children = productInfos;
    }
}
