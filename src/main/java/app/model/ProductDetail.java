/*
 * Persisted detail record keyed by id. It holds text fields such as title, description, summary,
 * subtitle, link, note, footer and external id, plus a sort rank. Each short-named override reads
 * or writes one field, and the named methods at the end forward to them. The pairings do not
 * follow the field names: n() and p() are note, y() and v() are title, and K() and N() are footer.
 */
package app.model;

import io.realm.annotations.PrimaryKey;
import io.realm.u6_2;

public class ProductDetail extends io.realm.RealmObject implements u6_2 {
    public ProductDetail() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }
    @PrimaryKey
    public String id;
    public String title;
    public String description;
    public String summary;
    public String extra;
    public String subtitle;
    public String link;
    public String note;
    /**
     * Boxed, so a record can carry no rank, and A3() then returns null.
     */
    public Long sortRank;
    public String footer;
    public String externalId;

    @Override
    public Long A3() {
        return this.sortRank;
    }

    @Override
    public void B4(String description) {
        this.description = description;
    }

    @Override
    public void Bc(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String K() {
        return this.footer;
    }

    @Override
    public String Kb() {
        return this.externalId;
    }

    @Override
    public String Kc() {
        return this.subtitle;
    }

    @Override
    public String Md() {
        return this.link;
    }

    @Override
    public void N(String footer) {
        this.footer = footer;
    }

    @Override
    public void O2(String link) {
        this.link = link;
    }

    @Override
    public void Y(String extra) {
        this.extra = extra;
    }

    @Override
    public String a() {
        return this.id;
    }

    @Override
    public String a6() {
        return this.description;
    }

    @Override
    public void b(String id) {
        this.id = id;
    }

    @Override
    public String d0() {
        return this.extra;
    }

    @Override
    public void g0(String summary) {
        this.summary = summary;
    }

    @Override
    public String n() {
        return this.note;
    }

    @Override
    public String n1() {
        return this.summary;
    }

    @Override
    public void n2(Long sortRank) {
        this.sortRank = sortRank;
    }

    @Override
    public void p(String note) {
        this.note = note;
    }

    @Override
    public void v(String title) {
        this.title = title;
    }

    @Override
    public void v9(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public String y() {
        return this.title;
    }

    /** Where the image is loaded from. */
    public String getUrl() {
        // Returns the note field through n(). Item.prepareMedia copies this same value into each
        // Media URL.
        return n();
    }

    // Named setters the blog handlers call.

    public void setId(String id) {
        b(id);
    }

    public void setTitle(String title) {
        v(title);
    }
}
