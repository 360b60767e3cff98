/*
 * Declares getters and setters for two RealmList properties: one of Category elements and one of
 * SimpleKeyedRecord elements.
 */
package io.realm;

import app.model.SimpleKeyedRecord;
import app.model.Category;

public interface u5_2 {
    RealmList<Category> A0();

    void Q(RealmList<SimpleKeyedRecord> value);

    RealmList<SimpleKeyedRecord> U();

    void l1(RealmList<Category> value);
}
