/*
 * Stores the same four countdown settings as a Realm object, each read and written through a pair
 * of short-named accessors: tc/la for color, le/xc for expiry date, O3/b8 for category id and
 * J6/bb for the hide flag. The hide flag is named hideWhenFinished here.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.i6_2;
import io.realm.internal.RealmObjectProxy;

public class CountDownTimerRealm extends RealmObject implements i6_2 {

    public String timerExpireDate;
    public String numberColor;
    public String categoryId;
    public Boolean hideWhenFinished;

    public CountDownTimerRealm() {
        // set up the managed context when this is a proxy instance, before the setters run
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).injectObjectContext();
        }
        // All four values are set to null through the setters rather than the fields, so each
        // starts null whether the object is plain or a proxy. On a plain instance this matches
        // Java's defaults.
        bb(null);
        xc(null);
        la(null);
        b8(null);
    }

    @Override
    public String tc() {
        return this.numberColor;
    }

    @Override
    public void la(String numberColor) {
        this.numberColor = numberColor;
    }

    @Override
    public String le() {
        return this.timerExpireDate;
    }

    @Override
    public void xc(String timerExpireDate) {
        this.timerExpireDate = timerExpireDate;
    }

    @Override
    public String O3() {
        return this.categoryId;
    }

    @Override
    public void b8(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public Boolean J6() {
        return this.hideWhenFinished;
    }

    @Override
    public void bb(Boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
    }
}
