/*
 * Stores a customer's profile as a Realm object keyed by an int id, with session data (level,
 * store customer id, access token, checkout id) kept beside it. Profile fields are read and
 * written through the c5_2 accessor pairs, and readable getters such as getEmail or getCreatedDate
 * call those accessors rather than the fields. The session fields have their own plain getters and
 * setters over the fields directly. getFullName builds a display name from the first-name and
 * last-name accessors.
 */
package app.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.c5_2;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Customer extends RealmObject implements c5_2 {

    @PrimaryKey
    public int customerId;
    public String firstName;
    public String lastName;
    public String email;
    public String company;
    public String phone;
    public String note;
    public Date createdDate;

    public Customer() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }
    }

    /**
     * Joins the non-empty names with one space: Ada and Lee give "Ada Lee", a null or empty first
     * name with Lee gives "Lee", and both empty give "". TextUtils.isEmpty counts both null and ""
     * as empty, but a name made of spaces is kept.
     */
    public String getFullName() {
        StringBuilder b = new StringBuilder();
        if(!TextUtils.isEmpty(fe())) {
            b.append(fe());
        }
        if(!TextUtils.isEmpty(ld())) {
            if(!TextUtils.isEmpty(fe())) {
                b.append(" ");
            }
            b.append(ld());
        }
        return b.toString();

    }

    public Date getCreatedDate() {
        return Ma();
    }

    @Override
    public int a() {
        return customerId;
    }

    @Override
    public String fe() {
        return firstName;
    }

    @Override
    public String ld() {
        return lastName;
    }

    @Override
    public String H9() {
        return email;
    }

    /**
     * The same short accessor names map to other fields in other model classes (t1 here is
     * company, in Address2 it is city), so check the declaring class before calling one.
     */
    @Override
    public String t1() {
        return company;
    }

    @Override
    public String Q0() {
        return phone;
    }

    @Override
    public String Rc() {
        return note;
    }

    @Override
    public void jb(String s) {
        firstName = s;
    }

    @Override
    public void b7(String s) {
        lastName = s;
    }

    @Override
    public void k5(String s) {
        email = s;
    }

    @Override
    public void e1(String s) {
        company = s;
    }

    @Override
    public void o1(String s) {
        phone = s;
    }

    @Override
    public void M7(String s) {
        note = s;
    }

    @Override
    public void k0(int i) {
        customerId = i;
    }

    @Override
    public Date Ma() {
        return createdDate;
    }

    @Override
    public void Ud(Date date) {
        createdDate = date;
    }

    /** The session's level: 1 for a session kept across a logout. */
    public int level;
    public String shopifyCustomerId;
    public String accessToken;
    public String checkoutId;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The signed-in customer's store id (a global id), empty when nobody is signed in. */
    public String getCustomerId() {
        // Same value as getShopifyCustomerId; both read shopifyCustomerId directly.
        return shopifyCustomerId;
    }

    public String getShopifyCustomerId() {
        return shopifyCustomerId;
    }

    public void setShopifyCustomerId(String shopifyCustomerId) {
        this.shopifyCustomerId = shopifyCustomerId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Same value as getAccessToken.
     */
    public String customerAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getEmail() {
        return H9();
    }

    public void setEmail(String email) {
        k5(email);
    }

    public String getPhone() {
        return Q0();
    }

    public String getCompany() {
        return t1();
    }

    public String getNote() {
        return Rc();
    }

    public void setCreatedDate(Date createdDate) {
        Ud(createdDate);
    }
}
