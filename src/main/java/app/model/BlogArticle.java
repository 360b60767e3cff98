/*
 * Stores a blog article as a Realm object with a string primary key, an image object, a list of
 * tags, text fields, an active flag and two dates. Each field has one short-named getter and one
 * setter overriding z1_2. The constructor and toString work only through those pairs. The named
 * setters at the end forward to the same pairs, and some fields can be written under several
 * names.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class BlogArticle extends RealmObject implements io.realm.z1_2 {

    @Override
    public String toString() {
        // Reads each value through its accessor rather than the field. Strings are wrapped in
        // single quotes; the image, tags and dates print with their own toString, e.g.
        // "BlogArticle{id='a1', active=true, ...}".
        return "BlogArticle{"
                + "id='" + a() + '\''
                + ", active=" + l()
                + ", applicationId=" + q()
                + ", applicationVersionId=" + I()
                + ", author='" + a3() + '\''
                + ", bodyHtml='" + J() + '\''
                + ", createDate=" + i()
                + ", image=" + D()
                + ", link='" + S() + '\''
                + ", menuId='" + s() + '\''
                + ", tags=" + U()
                + ", title='" + c() + '\''
                + ", updateDate=" + j()
                + '}';
    }

    public ProductDetail image;

    public String applicationVersionId;

    public String bodyHtml;

    public String link;

    /**
     * Tag2 list that the constructor never assigns, so it stays null until Q or setTags sets a
     * list.
     */
    public RealmList<Tag2> tags;

    /**
     * Realm primary key, so two stored articles cannot share an id.
     */
    @PrimaryKey
    public String id;

    public String author;

    public String title;

    public Date createDate;

    public Date updateDate;

    public Boolean active;

    public String applicationId;

    public String menuId;

    /**
     * Sets every field except tags to null through its setter, so a new article has no id, flag,
     * image or dates until the caller assigns them.
     */
    public BlogArticle() {
        b(null);
        o(null);
        r(null);
        H(null);
        l5(null);
        c0(null);
        m(null);
        F(null);
        T(null);
        t(null);
        d(null);
        k(null);
    }

    @Override
    public ProductDetail D() {
        return image;
    }

    @Override
    public void F(ProductDetail image) {
        this.image = image;
    }

    @Override
    public void H(String applicationVersionId) {
        this.applicationVersionId = applicationVersionId;
    }

    @Override
    public String I() {
        return applicationVersionId;
    }

    @Override
    public String J() {
        return bodyHtml;
    }

    @Override
    public void Q(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public String S() {
        return link;
    }

    @Override
    public void T(String link) {
        this.link = link;
    }

    @Override
    public RealmList U() {
        return tags;
    }

    @Override
    public String a() {
        return id;
    }

    @Override
    public String a3() {
        return author;
    }

    /**
     * Writes the primary key; setId reaches the same setter.
     */
    @Override
    public void b(String id) {
        this.id = id;
    }

    @Override
    public String c() {
        return title;
    }

    @Override
    public void c0(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    @Override
    public void d(String title) {
        this.title = title;
    }

    @Override
    public Date i() {
        return createDate;
    }

    @Override
    public Date j() {
        return updateDate;
    }

    @Override
    public void k(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public Boolean l() {
        return active;
    }

    @Override
    public void l5(String author) {
        this.author = author;
    }

    @Override
    public void m(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public void o(Boolean active) {
        this.active = active;
    }

    @Override
    public String q() {
        return applicationId;
    }

    @Override
    public void r(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public String s() {
        return menuId;
    }

    @Override
    public void t(String menuId) {
        this.menuId = menuId;
    }

    // The accessors above under the names translation and the blog handlers call.

    public String getTitle() {
        return c();
    }

    /**
     * Alias of setTitle: both store the argument as title through d.
     */
    public void setName(String title) {
        d(title);
    }

    public String getBodyHtml() {
        return J();
    }

    /**
     * setDescription, setContent and setBodyHtml are interchangeable; each stores its argument as
     * bodyHtml through c0.
     */
    public void setDescription(String bodyHtml) {
        c0(bodyHtml);
    }

    public void setTags(RealmList<Tag2> tags) {
        Q(tags);
    }

    /**
     * setBlog and setProductDetail do the same thing: both store the image object through F.
     */
    public void setBlog(ProductDetail image) {
        F(image);
    }

    public void setProductDetail(ProductDetail image) {
        F(image);
    }

    public void setId(String id) {
        b(id);
    }

    public void setTitle(String title) {
        d(title);
    }

    public void setAuthor(String author) {
        l5(author);
    }

    public void setContent(String bodyHtml) {
        c0(bodyHtml);
    }

    public void setBodyHtml(String bodyHtml) {
        c0(bodyHtml);
    }

    /** The article's publish date is kept as its creation date. */
    public void setPublishedAt(Date publishedAt) {
        m(publishedAt);
    }

    /**
     * Same write as setPublishedAt, so whichever of the two runs last decides createDate.
     */
    public void setCreateDate(Date createDate) {
        m(createDate);
    }
}
