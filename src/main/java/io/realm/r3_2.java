/*
 * Declares the same accessor names that q3_2 overrides, covering the eight String, two Date, one
 * Long and one Boolean FooterElement columns.
 */
package io.realm;

import java.util.Date;

public interface r3_2 {
  public void H(String value);
  public String I();
  public String J();
  public String S();
  public void T(String value);
  public String a();
  public void b(String value);
  public String c();
  public void c0(String value);
  public void d(String value);
  public Date i();
  public Date j();
  public void k(Date value);
  public Long k1();
  public Boolean l();
  public void m(Date value);
  public void m4(Long value);
  public void o(Boolean value);
  public String q();
  public void r(String value);
}
