/*
 * Declares ten getter-setter style accessors, mostly String with some Integer, for a Realm model
 * whose properties include a() and b(String).
 */
package io.realm;

public interface q4_2 {
  public Integer A4();
  public String D3();
  public void I2(String value);
  public String K4();
  public String M1();
  public Integer N6();
  public void O4(String value);
  public void Q9(String value);
  public String a();
  public void b(String value);
  public void b6(String value);
  public void g0(String value);
  public String jc();
  public String l3();
  public void l4(String value);
  public String n();
  public String n1();
  public void p(String value);
  public void pd(Integer value);
  public void r5(Integer value);
}
