/*
 * Holds a name, a description and a list of Tag2 records as a Realm object with no primary key.
 * Besides the t3_2 accessors it offers a second set of names over the same three fields: versions
 * is items, marketUrl is name and message is description.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.t3_2;
import io.realm.internal.RealmObjectProxy;

public class ItemList extends RealmObject implements t3_2 {

    public String name;
    public String description;
    public RealmList<Tag2> items;


    public ItemList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }
    }

    @Override
    public String Xd() {
        return name;
    }

    @Override
    public void zb(String s) {
        this.name = s;
    }

    @Override
    public RealmList j0() {
        return items;
    }

    @Override
    public void f1(RealmList realmList) {
        this.items = realmList;
    }

    @Override
    public String C() {
        return description;
    }

    @Override
    public void E(String s) {
        this.description = s;
    }

    /** The versions that must update, where to update and what to tell the user ("ForceUpdate"). */
    public RealmList<Tag2> getVersions() {
        return items;
    }

    public void setVersions(RealmList<Tag2> versions) {
        this.items = versions;
    }

    public String getMarketUrl() {
        return name;
    }

    /**
     * Overwrites name, so Xd() returns the new value too; setVersions and setMessage share their
     * fields with the t3_2 accessors in the same way.
     */
    public void setMarketUrl(String marketUrl) {
        this.name = marketUrl;
    }

    public String getMessage() {
        return description;
    }

    public void setMessage(String message) {
        this.description = message;
    }
}
