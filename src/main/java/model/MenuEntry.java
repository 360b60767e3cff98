package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of a collection menu (a grouped list of collections): its menu and parent, its place,
 * the collection it stands for and whether that collection has products. An entry whose status
 * is "OPTIONAL" or "DISABLED" is not shown.
 */
public class MenuEntry extends RealmObject {

    @PrimaryKey
    public String id;
    public String menuId;
    public String parentId;
    public Integer sequence;
    public String title;
    public String shopifyReferenceUniqueId;
    public String categoryId;
    public String imageUrl;
    public String statusCode;
    public boolean available;

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isOptionalOrDisabled() {
        return "OPTIONAL".equals(statusCode) || "DISABLED".equals(statusCode);
    }
}
