package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of the app's menu (drawer or tab bar): a type such as SHOWCASE, URL, BASKET or GROUP,
 * the target it opens ({@code menuId}, {@code subUrl}), its place ({@code sequence}) and, for a
 * child entry, its parent's id. Root entries have no parent.
 */
public class MenuItem extends RealmObject {

    @PrimaryKey
    public String id;
    public String parentId;
    public String type;
    public String title;
    public String menuId;
    public String subUrl;
    public String colorHex;
    public Integer sequence;
    public RealmList<MenuItem> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    /** The menu's colour, which the currency label is drawn in. */
    public String getTextColor() {
        return colorHex;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public RealmList<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(RealmList<MenuItem> children) {
        this.children = children;
    }
}
