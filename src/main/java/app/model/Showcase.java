/*
 * Keeps one showcase as a Realm object keyed by its id; the getters hand back its type, target and
 * both lists with no logic of their own.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A home-screen showcase: its items, or groups that each point at another showcase.
 */
public class Showcase extends RealmObject {

    /**
     * Realm primary key, so no two stored showcases share an id.
     */
    @PrimaryKey
    public String id;
    public String timestamp;
    public boolean isEnabled;
    /**
     * Unlike isEnabled this is a boxed Boolean and may be null, so unboxing it directly can throw.
     */
    public Boolean pinned;
    public String title;
    public String subtitle;
    public String showcaseType;
    public String showcaseTarget;
    public RealmList<ShowcaseGroup> groups;
    public RealmList<ShowcaseItem> items;

    public String getId() {
        return id;
    }

    public RealmList<ShowcaseGroup> getShowcaseGroups() {
        return groups;
    }

    public RealmList<ShowcaseItem> getItems() {
        return items;
    }

    public String getShowcaseType() {
        return showcaseType;
    }

    public String getShowcaseTarget() {
        return showcaseTarget;
    }
}
