package app.model;

import io.realm.RealmObject;

/**
 * One group of a grouped showcase; {@code groupId} is the id of the showcase it shows.
 */
public class ShowcaseGroup extends RealmObject {

    public String groupId;

    public String getShowcaseId() {
        return groupId;
    }
}
