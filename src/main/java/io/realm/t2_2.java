/*
 * Declares getters and setters over the Address2 fields: mostly strings, a linked KeyedRecord, two
 * dates and a nullable Boolean.
 */
package io.realm;

import app.model.KeyedRecord;
import java.util.Date;

/**
 * Accessors of the {@link app.model.Address2} model, which its managed proxy overrides.
 */
public interface t2_2 {

    String a();

    void b(String s);

    String k7();

    void B8(String s);

    String Q0();

    void o1(String s);

    String k9();

    void Mc(String s);

    String c();

    void d(String s);

    String sa();

    void c7(String s);

    String q();

    void r(String s);

    String t1();

    void e1(String s);

    String s5();

    void Dc(String s);

    String n5();

    void P6(String s);

    String r6();

    void Vd(String s);

    /**
     * The country link is a KeyedRecord object, whose own accessors are declared in v2_2, not a
     * plain string.
     */
    KeyedRecord q0();

    void j1(KeyedRecord country);

    String r9();

    void w3(String s);

    Date i();

    void m(Date date);

    Date j();

    void k(Date date);

    Boolean l();

    void o(Boolean aBoolean);

    void V5(String company);

    String Q3();
}
