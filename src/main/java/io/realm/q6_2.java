/*
 * Declares Realm model accessors over String, Integer and Double values.
 */
package io.realm;

public interface q6_2 {
  public Integer Eb();
  public void L9(String value);
  public void N9(String value);
  public void Od(Double value);
  public String R8();
  public String Uc();
  public String Za();
  public Double p9();
  public void u1(Integer value);
  public void vb(String value);
}
