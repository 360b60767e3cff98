/*
 * Declares getter and setter methods over the ProductEntity fields: plain long and boolean values,
 * strings, boxed numbers, lists, and the linked Measurement and Settings objects. Getters take no
 * argument and setters take one. The names do not show which getter reads the field a given setter
 * writes, so a pair can only be matched by value type.
 */
package io.realm;

import app.model.Measurement;
import app.model.Settings;

/**
 * Accessors of the {@link app.model.ProductEntity} model, which its managed proxy overrides.
 */
public interface j4_2 {

    long B0();

    void D6(String nickname);

    String D7();

    /**
     * RealmList is used raw here and in the other list methods, so the compiler checks no element
     * type for any list passed or returned.
     */
    void E0(RealmList children);

    void E7(String caption);

    void F7(String handle);

    boolean G2();

    void G4(String region);

    void G7(boolean pinned);

    void H5(Measurement detail);

    String Lc();

    String M4();

    void M9(long created);

    void Mb(boolean deleted);

    void N2(boolean publicFlag);

    RealmList O1();

    void P(RealmList owners);

    void P0(String body);

    /**
     * The boxed Double, like the Integer and other Double members, admits null, unlike the
     * primitive long and boolean members.
     */
    void P4(Double weight);

    boolean R9();

    void S7(long count);

    long T8();

    Settings Vb();

    void Y5(String address);

    String Y6();

    boolean Z7();

    String Z8();

    String a();

    RealmList a0();

    String a4();

    void b(String motto);

    void c1(String kind);

    boolean c8();

    void d8(boolean archived);

    String e0();

    void fa(boolean flagged);

    Integer h9();

    String hd();

    long i6();

    void j3(long updated);

    Integer l7();

    String m0();

    void m1(RealmList tags);

    void n3(RealmList entries);

    String n7();

    Double na();

    boolean nb();

    void o9(String title);

    void od(boolean ready);

    RealmList p1();

    void q5(Double score);

    void qe(String bio);

    RealmList r0();

    boolean r3();

    void s4(String suffix);

    Measurement t7();

    void t8(Integer rating);

    void td(Integer priority);

    void v(String locale);

    String v1();

    void ve(String id);

    long w0();

    boolean wc();

    String x9();

    void xd(Settings settings);

    String y();

    void y1(String subtitle);

    void y2(long cachedLong);

    void yd(boolean hidden);

    Double ze();
}
