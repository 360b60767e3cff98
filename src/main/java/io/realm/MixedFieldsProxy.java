/*
 * Declares get and set pairs for a wide record: two lists (Comment comments and MenuItem tags),
 * two ProductDetail references (author and owner), many Strings, two Dates, and flags and numbers
 * in mixed boxed and primitive forms.
 */
package io.realm;

import app.model.Comment;
import app.model.MenuItem;
import app.model.ProductDetail;

import java.util.Date;

public interface MixedFieldsProxy {
    /**
     * The list accessors take and return RealmList, the same list type ForceUpdateProxy wraps for
     * its versions column.
     */
    public RealmList<Comment> getComments();
    public void setComments(RealmList<Comment> value);

    public RealmList<MenuItem> getTags();
    public void setTags(RealmList<MenuItem> value);

    public ProductDetail getAuthor();
    public void setAuthor(ProductDetail value);

    public ProductDetail getOwner();
    public void setOwner(ProductDetail value);
    public String getKey();
    public void setKey(String value);

    /**
     * Boxed Boolean and Integer, as used for featured, enabled, rank and priority, let these
     * accessors carry null.
     */
    public Boolean getFeatured();
    public void setFeatured(Boolean value);
    public String getName();
    public void setName(String value);

    public Boolean getEnabled();
    public void setEnabled(Boolean value);
    public String getId();
    public void setId(String value);

    public String getTitle();
    public void setTitle(String value);
    public String getHeadline();
    public void setHeadline(String value);

    /**
     * isActive and isVisible use the is prefix and a primitive boolean, so unlike the boxed flags
     * they cannot return null.
     */
    public boolean isActive();
    public void setActive(boolean value);
    public String getNote();
    public void setNote(String value);

    public String getTimestamp();
    public void setTimestamp(String value);
    public Integer getPriority();
    public void setPriority(Integer value);

    public String getCategory();
    public void setCategory(String value);
    public String getLocation();
    public void setLocation(String value);

    public boolean isVisible();
    public void setVisible(boolean value);
    public String getSubject();
    public void setSubject(String value);

    public String getDescription();
    public void setDescription(String value);
    public String getSummary();
    public void setSummary(String value);
    public String getLink();
    public void setLink(String value);
    /**
     * Times come in two forms: timestamp is a String, while updatedAt and createdAt are Date
     * values.
     */
    public Date getUpdatedAt();
    public void setUpdatedAt(Date value);
    public Date getCreatedAt();
    public void setCreatedAt(Date value);
    public String getAvatar();
    public void setAvatar(String value);
    public String getImage();
    public void setImage(String value);
    public Boolean getRank();
    public void setRank(Boolean value);
    public String getSlug();
    public void setSlug(String value);
    public String getCode();
    public void setCode(String value);
    public String getDetail();
    public void setDetail(String value);
}
