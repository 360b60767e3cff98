package io.realm;

import app.model.ProgressRecord;

/**
 * Accessors of the {@link app.model.LinkedRecord} model, which its managed proxy overrides.
 */
public interface k5_2 {

    int qd();

    void x2(int recordId);

    int s1();

    void f0(int sortOrder);

    ProgressRecord i5();

    void ba(ProgressRecord parent);

    String c();

    void d(String title);

    String b0();

    void b1(String description);
}
