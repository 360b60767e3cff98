package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A variant's price ("UnitPrice" in the Realm): the amount as text and its currency code. Its
 * managed proxy is {@link io.realm.UnitPriceProxy}.
 */
public class Settings extends RealmObject {

    public String amount;
    public String currencyCode;

    public Settings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /** The amount, as Item.getCheapestVariant reads it. */
    public String t2() {
        return getAmount();
    }
}
