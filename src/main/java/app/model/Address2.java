/*
 * Holds one stored address as a Realm object keyed by a string id, with one public field per
 * address part and a getter/setter pair for each, implementing the accessor names of t2_2. Every
 * accessor reads or writes only its own field, so no setter checks, trims or derives a value, and
 * a null passed in is stored as null. The country is kept twice, as a countryCode string and as a
 * KeyedRecord link; the two are set separately and nothing here keeps them in step.
 */
package app.model;

import io.realm.t2_2;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Address2 extends io.realm.RealmObject implements t2_2 {

    /**
     * Primary key, a String that stays null on a new instance until b is called; Realm keeps it
     * unique among stored rows.
     */
    @io.realm.annotations.PrimaryKey
    public String addressId;
    public String title;
    public String ownerId;
    public String lineOne;
    public String lineTwo;
    public String state;
    public String landmark;
    public String countryCode;
    public String postalCode;
    public String city;
    public String instructions;
    public String notes;
    public String phone;
    public KeyedRecord country;
    public Date createDate;
    public Date updateDate;
    /**
     * Boxed, so it can be null (unset) as well as true or false; callers that unbox it must check
     * for null first.
     */
    public Boolean isDefault;

    public Address2() {
        // The body runs only when the instance is a RealmObjectProxy subclass; a plain new
        // Address2() skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }
    }

    @Override
    public String a() {
        return addressId;
    }

    @Override
    public void b(String s) {
        this.addressId = s;
    }

    @Override
    public String k7() {
        return title;
    }

    @Override
    public void B8(String s) {
        this.title = s;
    }

    @Override
    public String Q0() {
        return lineOne;
    }

    @Override
    public void o1(String s) {
        this.lineOne = s;
    }

    @Override
    public String k9() {
        return lineTwo;
    }

    @Override
    public void Mc(String s) {
        this.lineTwo = s;
    }

    @Override
    public String c() {
        return state;
    }

    @Override
    public void d(String s) {
        this.state = s;
    }

    @Override
    public String sa() {
        return countryCode;
    }

    @Override
    public void c7(String s) {
        this.countryCode = s;
    }

    @Override
    public String q() {
        return postalCode;
    }

    @Override
    public void r(String s) {
        this.postalCode = s;
    }

    @Override
    public String t1() {
        return city;
    }

    @Override
    public void e1(String s) {
        this.city = s;
    }

    @Override
    public String s5() {
        return notes;
    }

    @Override
    public void Dc(String s) {
        this.notes = s;
    }

    @Override
    public String n5() {
        return phone;
    }

    @Override
    public void P6(String s) {
        this.phone = s;
    }

    @Override
    public String r6() {
        return instructions;
    }

    @Override
    public void Vd(String s) {
        this.instructions = s;
    }

    @Override
    public KeyedRecord q0() {
        return country;
    }

    /**
     * Replaces only the link; countryCode keeps whatever value it had.
     */
    @Override
    public void j1(KeyedRecord country) {
        this.country = country;

    }

    @Override
    public String r9() {
        return ownerId;
    }

    @Override
    public void w3(String s) {
        this.ownerId = s;
    }

    @Override
    public Date i() {
        return createDate;
    }

    @Override
    public void m(Date date) {
        this.createDate = date;
    }

    @Override
    public Date j() {
        return updateDate;
    }

    @Override
    public void k(Date date) {
        this.updateDate = date;

    }

    @Override
    public Boolean l() {
        return isDefault;
    }

    @Override
    public void o(Boolean aBoolean) {
        this.isDefault = aBoolean;
    }

    /**
     * Writes landmark, whatever the parameter name suggests; Q3 reads it back.
     */
    @Override
    public void V5(String company) {
        this.landmark = company;
    }

    @Override
    public String Q3() {
        return landmark;
    }
}
