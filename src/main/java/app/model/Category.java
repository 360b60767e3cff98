package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A store collection kept locally, keyed by its id ({@code categoryID}). Translation treats it as
 * a key/value pair: the key is the id and the value the name shown.
 */
public class Category extends RealmObject {

    @PrimaryKey
    public String categoryID;
    public String handle;
    public String name;
    public String description;
    public boolean hideFromSearch;
    public ProductDetail image;

    public String getCategoryId() {
        return categoryID;
    }

    public void setCategoryId(String categoryId) {
        this.categoryID = categoryId;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHideFromSearch() {
        return hideFromSearch;
    }

    public void setHideFromSearch(boolean hideFromSearch) {
        this.hideFromSearch = hideFromSearch;
    }

    public ProductDetail getImage() {
        return image;
    }

    public void setImage(ProductDetail image) {
        this.image = image;
    }

    public String getKey() {
        return categoryID;
    }

    public String getValue() {
        return name;
    }

    public void setValue(String value) {
        this.name = value;
    }

    /** The handle, under the short name ShowcaseEntry calls. */
    public String h() {
        return handle;
    }

    /** The image, under the short name ShowcaseEntry calls. */
    public ProductDetail D() {
        return image;
    }
}
