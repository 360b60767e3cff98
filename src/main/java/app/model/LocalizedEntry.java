/*
 * Holds a code with a title and a subtitle as a Realm object. u and z read and write the title, x
 * and w read and write the subtitle, and setSubtitle forwards to w.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.w6_2;

public class LocalizedEntry extends RealmObject implements w6_2 {
    public String code;
    public String title;
    public String subtitle;

    public LocalizedEntry() {
    }

    /**
     * Only the code decides equality. Entries with the same code are equal whatever their titles,
     * and so are two entries whose codes are both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocalizedEntry that = (LocalizedEntry) o;
        if (a() != null ? !a().equals(that.a()) : that.a() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the code, or uses 0 for a null code, which keeps hashCode consistent with equals.
        return a() != null ? a().hashCode() : 0;
    }

    @Override
    public String a() {
        return code;
    }

    @Override
    public void b(String code) {
        this.code = code;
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

    public void setSubtitle(String subtitle) {
        w(subtitle);
    }
}
