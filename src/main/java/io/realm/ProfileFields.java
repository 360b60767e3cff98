/*
 * Declares accessors for a larger profile record: text fields, boolean state flags, long values,
 * nullable boxed numbers, single links to a Measurement and a Settings object, and four RealmList
 * collections of linked objects. Implementers hold the values, and callers read or replace each
 * field through these methods.
 */
package io.realm;

import app.model.Child;
import app.model.ItemVariantInfo;
import app.model.Measurement;
import app.model.ProductDetail;
import app.model.Settings;
import app.model.Tag2;

public interface ProfileFields {
    long getStamp();
    void setRegion(String region);
    String getRegion();
    /**
     * Collection fields take and return a RealmList whose element type differs per field: Child,
     * Tag2, ProductDetail or ItemVariantInfo.
     */
    void setChildren(RealmList<Child> children);
    void setKind(String kind);
    void setAddress(String address);
    boolean isFlagged();
    void setNickname(String nickname);
    void setFlagged(boolean flagged);
    void setDetail(Measurement detail);
    String getNickname();
    String getAddress();
    void setStamp(long stamp);
    /**
     * The parameter is named isPublic because public is a reserved word in Java.
     */
    void setPublic(boolean isPublic);
    void setArchived(boolean archived);
    RealmList<Tag2> getEntries();
    void setOwners(RealmList<ProductDetail> owners);
    void setHandle(String handle);
    /**
     * Score, weight, rating and priority use boxed types, so unlike the primitive fields they can
     * be set to null.
     */
    void setScore(Double score);
    boolean isReady();
    void setCount(long count);
    long getCount();
    Settings getSettings();
    void setSuffix(String suffix);
    String getSuffix();
    boolean isPublic();
    String getHandle();
    String getMotto();
    RealmList<ProductDetail> getOwners();
    String getTitle();
    void setMotto(String motto);
    void setTitle(String title);
    boolean isArchived();
    void setReady(boolean ready);
    String getKind();
    void setDeleted(boolean deleted);
    Integer getRating();
    String getCaption();
    long getUpdated();
    void setUpdated(long updated);
    Integer getPriority();
    /**
     * Read-only here: no setter for the body is declared.
     */
    String getBody();
    void setTags(RealmList<ItemVariantInfo> tags);
    void setEntries(RealmList<Tag2> entries);
    String getSubtitle();
    Double getScore();
    boolean isDeleted();
    void setSubtitle(String subtitle);
    void setHidden(boolean hidden);
    RealmList<Child> getChildren();
    void setWeight(Double weight);
    void setCaption(String caption);
    RealmList<ItemVariantInfo> getTags();
    boolean isHidden();
    void setBio(String bio);
    Measurement getDetail();
    void setPriority(Integer priority);
    void setRating(Integer rating);
    void setLocale(String locale);
    String getBio();
    void setSurname(String surname);
    long getCreated();
    boolean isPinned();
    String getSurname();
    void setSettings(Settings settings);
    String getLocale();
    /**
     * Write-only here: no getter for the identifier is declared, so it cannot be read back through
     * this interface.
     */
    void setIdentifier(String identifier);
    void setCreated(long created);
    void setPinned(boolean pinned);
    Double getWeight();
}
