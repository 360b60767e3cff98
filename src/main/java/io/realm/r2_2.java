/*
 * Declares Realm model accessors for an Image, a CompositeKeyRecord list, a String and an int.
 */
package io.realm;

import app.model.CompositeKeyRecord;
import app.model.Image;

public interface r2_2 {
  public RealmList<CompositeKeyRecord> Bd();
  public Image P2();
  public void Q2(Image value);
  public void S3(String value);
  public int Sc();
  public void Ua(RealmList<CompositeKeyRecord> value);
  public String k8();
  public void wa(int value);
}
