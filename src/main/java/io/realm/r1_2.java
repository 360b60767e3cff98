/*
 * Declares accessors for a large Realm model. Its properties span String, Long, Integer, boxed and
 * primitive booleans, single related objects such as Session, Status, PriceRange, SeoMeta and
 * CountDownTimerRealm, and RealmList collections of strings, tags, attachments, notifications and
 * store settings. Getters and setters are paired by type but carry unrelated names, so a getter's
 * partner must be found by its type rather than by its name.
 */
package io.realm;

import app.model.Attachment;
import app.model.PriceRange;
import app.model.CountDownTimerRealm;
import app.model.ItemList;
import app.model.Notification2;
import app.model.ProductListHolder;
import app.model.SeoMeta;
import app.model.Session;
import app.model.Status;
import app.model.StoreSettings;
import app.model.Tag;

public interface r1_2 {
  public void A1(String value);
  public void A6(Boolean value);
  public Boolean Ad();
  /**
   * A list of plain strings rather than of model objects.
   */
  public RealmList<String> Ae();
  /**
   * Primitive boolean, so unlike the Boolean accessors it can never return null. Y8, Ub, I5, f9
   * and o5 take primitives in the same way.
   */
  public boolean B3();
  public void Ba(Integer value);
  public void C4(Session value);
  public void C6(Status value);
  public Session C7();
  public void Ca(Boolean value);
  public void D1(RealmList<String> value);
  public void D4(ItemList value);
  public void D5(Boolean value);
  public Long E1();
  public void E2(ProductListHolder value);
  public void E4(String value);
  public Boolean E5();
  public void Ed(Boolean value);
  public void Fb(Boolean value);
  public Boolean H8();
  public void I5(boolean value);
  public boolean I6();
  public void I7(String value);
  public Boolean I8();
  public void I9(String value);
  public String Ia();
  public void J5(RealmList<Tag> value);
  public Boolean K3();
  public Boolean L5();
  public void N3(Boolean value);
  public PriceRange N8();
  public void Nc(RealmList<Attachment> value);
  public String O0();
  public Boolean O8();
  public void Q6(Boolean value);
  /**
   * Primitive long, paired by type with ae(long). It differs from E1, which returns a nullable
   * Long.
   */
  public long Qd();
  public CountDownTimerRealm R4();
  public String R7();
  public void S4(String value);
  public Boolean S5();
  public Boolean Sb();
  public Status T5();
  public void U4(Integer value);
  public String U8();
  public void Ub(boolean value);
  public Boolean V6();
  public RealmList<Tag> V9();
  public void W7(Boolean value);
  public String W9();
  public void X1(CountDownTimerRealm value);
  public String X7();
  public Boolean Y3();
  public void Y7(String value);
  public void Y8(boolean value);
  public void Z4(Boolean value);
  public void a2(Boolean value);
  public Boolean a7();
  public void ad(Boolean value);
  public void ae(long value);
  public Boolean d7();
  public void db(SeoMeta value);
  public void e8(String value);
  public void e9(Boolean value);
  public void f9(boolean value);
  public String fd();
  public void g3(PriceRange value);
  public void g5(Boolean value);
  public Boolean ga();
  public String gb();
  public RealmList<Attachment> gc();
  public void h4(String value);
  public String h7();
  public void ha(Boolean value);
  public SeoMeta i7();
  public void j2(String value);
  public boolean j9();
  public Boolean jd();
  /**
   * Collections are returned as RealmList, and each has a setter taking a RealmList of the same
   * element type.
   */
  public RealmList<Notification2> ka();
  public boolean kb();
  public Integer lb();
  public Integer m6();
  public void md(Boolean value);
  public void n8(Boolean value);
  public Integer n9();
  public void o5(boolean value);
  public void o7(String value);
  public void pb(Integer value);
  public String q();
  public boolean q6();
  public void r(String value);
  public Boolean r7();
  public void s6(RealmList<StoreSettings> value);
  public Boolean s7();
  public ProductListHolder s8();
  public void t0(String value);
  public Boolean u2();
  public String u8();
  public Boolean uc();
  public void v4(Boolean value);
  public String va();
  public RealmList<StoreSettings> w2();
  public void w4(Long value);
  public String x4();
  public void x5(Boolean value);
  public void xb(Boolean value);
  public void y4(Boolean value);
  public ItemList z2();
  public Boolean z4();
  public void z8(String value);
  public void zc(RealmList<Notification2> value);
}
