package io.realm;

import java.util.Date;

/**
 * Accessors of the {@link app.model.Customer} model, which its managed proxy overrides.
 */
public interface c5_2 {

    int a();

    String fe();

    String ld();

    String H9();

    String t1();

    String Q0();

    String Rc();

    void jb(String s);

    void b7(String s);

    void k5(String s);

    void e1(String s);

    void o1(String s);

    void M7(String s);

    void k0(int i);

    Date Ma();

    void Ud(Date date);
}
