/*
 * Stores a node as a Realm object keyed by nodeId, with a name, a path string, a list of ShopInfo
 * entries in children, a list of other CategoryNode entries in parents, and an update time. The
 * p3_2 accessors and the Folder-style accessors reach the same fields. Equality and hashing go
 * through s0, so they depend only on nodeId.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.p3_2;

import java.util.Date;

public class CategoryNode extends RealmObject
        implements p3_2 {
    @PrimaryKey
    public String nodeId;

    public String name;
    public String path;

    public io.realm.RealmList<ShopInfo> children;
    public io.realm.RealmList<CategoryNode> parents;

    public Date updatedAt;

    public CategoryNode() {
        // A7 runs only when this object also implements io.realm.internal.RealmObjectProxy; a
        // plain new CategoryNode() skips it.
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }

    @Override
    public String s0() {
        return nodeId;
    }

    @Override
    public void h1(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String h() {
        return name;
    }

    @Override
    public void e(String name) {
        this.name = name;
    }

    @Override
    public String y() {
        return path;
    }

    @Override
    public void v(String path) {
        this.path = path;
    }

    @Override
    public io.realm.RealmList L0() {
        return children;
    }

    @Override
    public void i0(io.realm.RealmList children) {
        this.children = children;
    }

    @Override
    public io.realm.RealmList I0() {
        return parents;
    }

    @Override
    public void o0(io.realm.RealmList parents) {
        this.parents = parents;
    }

    @Override
    public Date H0() {
        return updatedAt;
    }

    @Override
    public void T0(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Two nodes are equal when their nodeId values match, and two null ids count as equal.
     * hashCode gives 0 for a null id, which keeps it consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CategoryNode self = (CategoryNode) obj;
        return s0() != null ? s0().equals(self.s0()) : self.s0() == null;
    }

    @Override
    public int hashCode() {
        return s0() != null ? s0().hashCode() : 0;
    }

    /** The real names of the accessors above ("Folder"), which its proxy overrides. */
    public String getFolderId() {
        return nodeId;
    }

    public void setFolderId(String folderId) {
        this.nodeId = folderId;
    }

    /**
     * Files are the children list and folders are the parents list, so setFiles and i0 replace the
     * same list, as do setFolders and o0.
     */
    public io.realm.RealmList<ShopInfo> getFiles() {
        return children;
    }

    public void setFiles(io.realm.RealmList<ShopInfo> files) {
        this.children = files;
    }

    public io.realm.RealmList<CategoryNode> getFolders() {
        return parents;
    }

    public void setFolders(io.realm.RealmList<CategoryNode> folders) {
        this.parents = folders;
    }

    public Date getModifiedDate() {
        return updatedAt;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.updatedAt = modifiedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The description is stored in the path field, so after setDescription("x") both y() and
     * getDescription() return "x".
     */
    public String getDescription() {
        return path;
    }

    public void setDescription(String description) {
        this.path = description;
    }
}
