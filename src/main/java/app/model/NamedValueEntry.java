/*
 * Stores a title and subtitle pair as a Realm object with no primary key; u and x read the pair
 * and z and w write it.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.d4_2;

public class NamedValueEntry extends RealmObject implements d4_2 {
    public String title;
    public String subtitle;

    public NamedValueEntry() {
    }

    @Override
    public String u() {
        return title;
    }

    @Override
    public void w(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String x() {
        return subtitle;
    }

    @Override
    public void z(String title) {
        this.title = title;
    }

}
