/*
 * Stores one showcase block as a Realm object keyed by a string id: display texts, colours, link
 * data, flags, ordering numbers, an optional ProductDetail and a list of ShowcaseEntry records.
 * Every field except groupKey and sortKey has one e6_2 accessor pair that just reads or writes it.
 * On top of these sit null-to-empty helpers and value-based equals, hashCode and toString over a
 * fixed set of eleven fields. getCategoryId and getCategoryTitle both scan the entries through
 * firstCategoryEntry for the first one typed CATEGORY, then fall back to the item's own link or
 * title.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.e6_2;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Objects;

public class ShowcaseItem extends RealmObject implements
        e6_2 {

    @PrimaryKey
    public String showcaseId;
    public Boolean active;
    public String title;
    public String shortTitle;
    public String shortDescription;
    public String description;
    public String imageUrl;
    public Boolean hasImage;
    public String caption;
    public String buttonText;
    public Boolean showTitle;
    public String backgroundColor;
    public String textColor;
    public String linkUrl;
    public String iconName;
    /**
     * Read and written only through W3 and b5; nothing here falls back to the entries for a
     * picture, unlike ShowcaseEntry.resolveProduct.
     */
    public ProductDetail product;
    public String subtitle;
    public Boolean archived;
    public Boolean featured;
    public Boolean enabled;
    public Boolean pinned;
    public Boolean isDefault;
    public Boolean published;
    public Boolean isLocked;
    public String privateNotes;
    public String menuId;
    /**
     * The constructor gives it a fresh empty RealmList, so ke() on a newly built item returns an
     * empty list until C8 replaces it.
     */
    public RealmList<ShowcaseEntry> items;
    public String applicationId;
    public String applicationVersionId;
    public Date createDate;
    public String type;
    public Date updateDate;
    /**
     * sequence and sortOrder are separate boxed numbers; only sequence is reset by the constructor
     * and used by equals, hashCode and toString.
     */
    public Integer sequence;
    public String extra;
    public Integer sortOrder;
    public String linkType;
    public Boolean hidden;


    /**
     * Reads privateNotes through G6, not the extra field, and turns null into ""; the other
     * OrEmpty helpers do the same for subtitle, type and description.
     */
    public String getNoteOrEmpty() {
        return G6() == null ? "" : G6();
    }

    public String getSubtitleOrEmpty() {
        return E8() == null ? "" : E8();
    }

    public String getTypeOrEmpty() {
        return f() == null ? "" : f();
    }

    public String getDescriptionOrEmpty() {
        return i2() == null ? "" : i2();
    }

    @Override
    public String E8() {
        return subtitle;
    }

    @Override
    public void w8(String s) {
        subtitle = s;
    }

    @Override
    public ProductDetail W3() {
        return product;
    }

    @Override
    public void b5(ProductDetail p) {
        product = p;
    }

    @Override
    public String G6() {
        return privateNotes;
    }

    @Override
    public void m7(String n) {
        privateNotes = n;
    }

    @Override
    public String a() {
        return showcaseId;
    }

    @Override
    public void b(String s) {
        showcaseId = s;
    }

    @Override
    public Boolean l() {
        return active;
    }

    @Override
    public void o(Boolean active) {
        this.active = active;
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
    public String I() {
        return applicationVersionId;
    }

    @Override
    public void H(String applicationVersionId) {
        this.applicationVersionId = applicationVersionId;
    }

    @Override
    public Date i() {
        return createDate;
    }

    @Override
    public void m(Date date) {
        this.createDate = date;
    }

    @Override
    public String f() {
        return type;
    }

    @Override
    public void g(String type) {
        this.type = type;
    }

    @Override
    public Date j() {
        return updateDate;
    }

    @Override
    public void k(Date date) {
        this.updateDate = date;
    }

    @Override
    public String s() {
        return menuId;
    }

    @Override
    public void t(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public RealmList ke() {
        return items;
    }

    @Override
    public String pc() {
        return shortTitle;
    }

    @Override
    public void ua(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    @Override
    public Integer A() {
        return sequence;
    }

    @Override
    public void B(Integer i) {
        this.sequence = i;
    }

    @Override
    public String M0() {
        return extra;
    }

    /**
     * Stores into extra even though the parameter is named note; getNoteOrEmpty reads privateNotes
     * instead.
     */
    @Override
    public void a1(String note) {
        this.extra = note;
    }

    @Override
    public Integer Jc() {
        return sortOrder;
    }


    @Override
    public void c4(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void C8(RealmList realmList) {
        items = realmList;
    }

    @Override
    public String i2() {
        return description;
    }

    @Override
    public void oe(String s) {
        description = s;
    }

    @Override
    public String q() {
        return applicationId;
    }

    @Override
    public void r(String s) {
        this.applicationId = s;
    }

    @Override
    public Boolean c9() {
        return pinned;
    }

    @Override
    public void Na(Boolean pinned) {
        this.pinned = pinned;
    }

    public ShowcaseItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }
        // Resets id, active, applicationId, applicationVersionId, createDate, menuId, sequence,
        // title, type and updateDate to null and items to an empty list; every other field keeps
        // its Java default of null.
        b(null);
        o(null);
        r(null);
        H(null);
        m(null);
        C8(new RealmList<>());
        t(null);
        B(null);
        d(null);
        g(null);
        k(null);
    }

    @Override
    public String da() {
        return shortDescription;
    }

    @Override
    public void u4(String s) {
        shortDescription = s;
    }

    @Override
    public Boolean La() {
        return published;
    }

    @Override
    public void Hd(Boolean b) {
        published = b;
    }

    @Override
    public Boolean b2() {
        return isDefault;
    }

    @Override
    public void k2(Boolean b) {
        isDefault = b;
    }

    @Override
    public Boolean m9() {
        return isLocked;
    }

    @Override
    public void K2(Boolean b) {
        isLocked = b;
    }

    @Override
    public String gd() {
        return imageUrl;
    }

    @Override
    public void p4(String s) {
        imageUrl = s;
    }

    @Override
    public Boolean K5() {
        return hasImage;
    }

    @Override
    public void nd(Boolean b) {
        hasImage = b;
    }

    @Override
    public String Aa() {
        return caption;
    }

    @Override
    public void Db(String s) {
        caption = s;
    }

    @Override
    public String dd() {
        return buttonText;
    }

    @Override
    public void L7(String s) {
        buttonText = s;
    }

    @Override
    public Boolean T3() {
        return hidden;
    }

    @Override
    public void M6(Boolean b) {
        hidden = b;
    }

    @Override
    public Boolean B5() {
        return showTitle;
    }

    @Override
    public void x1(Boolean b) {
        showTitle = b;
    }

    @Override
    public String g8() {
        return backgroundColor;
    }

    @Override
    public void Sa(String s) {
        backgroundColor = s;
    }

    @Override
    public String Oa() {
        return textColor;
    }

    @Override
    public void ie(String s) {
        textColor = s;
    }

    @Override
    public String c3() {
        return linkUrl;
    }

    @Override
    public void V8(String s) {
        linkUrl = s;
    }

    @Override
    public String n0() {
        return iconName;
    }

    @Override
    public void U0(String s) {
        iconName = s;
    }

    @Override
    public Boolean d9() {
        return archived;
    }

    @Override
    public void e6(Boolean b) {
        archived = b;
    }

    @Override
    public Boolean C1() {
        return featured;
    }

    @Override
    public void E3(Boolean b) {
        featured = b;
    }

    @Override
    public Boolean H7() {
        return enabled;
    }

    @Override
    public void pe(Boolean b) {
        enabled = b;
    }

    @Override
    public String G0() {
        return linkType;
    }

    @Override
    public void F0(String s) {
        linkType = s;
    }

    @Override
    public String toString() {
        // Lists the same eleven fields equals compares, with items printed through the list's own
        // toString; other fields such as subtitle or linkUrl are left out.
        return "ShowcaseItem{id='" + this.a() + '\'' + ", active=" + this.l() + ", applicationId=" + this.q() + ", applicationVersionId=" + this.I() + ", createDate=" + this.i() + ", items=" + this.ke() + ", menuId='" + this.s() + '\'' + ", sequence=" + this.A() + ", title='" + this.c() + '\'' + ", type='" + this.f() + '\'' + ", updateDate=" + this.j() + '}';
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ShowcaseItem that = (ShowcaseItem) o;
            // Compares id, active, applicationId, applicationVersionId, createDate, items, menuId,
            // sequence, title, type and updateDate in that order with Objects.equals, stopping at
            // the first mismatch. Fields outside this set, for example description or linkUrl,
            // don't affect equality, and getClass must match exactly.
            return !Objects.equals(this.a(), that.a()) ? false : (!Objects.equals(this.l(), that.l()) ? false : (!Objects.equals(this.q(), that.q()) ? false : (!Objects.equals(this.I(), that.I()) ? false : (!Objects.equals(this.i(), that.i()) ? false : (!Objects.equals(this.ke(), that.ke()) ? false : (!Objects.equals(this.s(), that.s()) ? false : (!Objects.equals(this.A(), that.A()) ? false : (!Objects.equals(this.c(), that.c()) ? false : (!Objects.equals(this.f(), that.f()) ? false : Objects.equals(this.j(), that.j()))))))))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items give equal hashes; changing
        // any of them on an item already used as a HashSet element or HashMap key leaves it in the
        // wrong bucket.
        return Objects.hash(new Object[]{this.a(), this.l(), this.q(), this.I(), this.i(), this.ke(), this.s(), this.A(), this.c(), this.f(), this.j()});
    }

    /** Id of the showcase this item was loaded for. */
    public String groupKey;

    // The accessors above under the names the showcase click listeners call.

    public String getTitle() {
        return c();
    }

    public String getLinkType() {
        return G0();
    }

    /**
     * The link's value is linkUrl, read through c3; getLinkType gives linkType, and when that is
     * CATEGORY getCategoryId uses this value as a category id.
     */
    public String getLinkValue() {
        return c3();
    }

    public RealmList<ShowcaseEntry> getEntries() {
        return ke();
    }

    /** The sort the item's category opens with (a collection sort key), when it names one. */
    public String sortKey;

    /** The category the item opens: its first category entry's, else its category link's. */
    public String getCategoryId() {
        // Entries win over the link. With entries typed PRODUCT (target 5) then CATEGORY (target
        // 9) the result is 9; with no CATEGORY entry, linkType CATEGORY and linkUrl 42 it is 42;
        // otherwise null.
        ShowcaseEntry entry = firstCategoryEntry();
        if (entry != null) {
            return entry.d1();
        }
        return "CATEGORY".equals(G0()) ? c3() : null;
    }

    public String getCategoryTitle() {
        ShowcaseEntry entry = firstCategoryEntry();
        // A category entry whose name is null falls back to the item's title, the same as having
        // no category entry.
        return entry != null && entry.c() != null ? entry.c() : c();
    }

    public String getSortKey() {
        return sortKey;
    }

    /**
     * Returns the same sortKey as getSortKey; there is no separate sort type field.
     */
    public String getSortType() {
        return sortKey;
    }

    /**
     * Returns the first entry in list order whose type equals CATEGORY exactly; entries with a
     * null type are skipped, and a null list gives null just as no match does.
     */
    private ShowcaseEntry firstCategoryEntry() {
        RealmList<ShowcaseEntry> entries = getEntries();
        if (entries != null) {
            for (ShowcaseEntry entry : entries) {
                if ("CATEGORY".equals(entry.f())) {
                    return entry;
                }
            }
        }
        return null;
    }
}
