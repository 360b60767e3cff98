package io.realm;

import app.model.Item;
import app.model.LinkedRecord;

/**
 * Accessors of the {@link app.model.ProgressRecord} model, which its managed proxy overrides.
 */
public interface i5_2 {

    RealmList<LinkedRecord> E9();

    void Td(RealmList<LinkedRecord> children);

    Item K0();

    void Y0(Item owner);

    String b0();

    void b1(String title);

    String c();

    void d(String summary);

    int j4();

    void ob(int recordId);

    int s1();

    void f0(int count);
}
