/*
 * Copies the nine fields of a basket address into public fields when it is built, so later
 * reassignment of the source address's values does not reach this object.
 */
package klaviyo;

import shop.BasketModels;

/** A shipping address as Klaviyo shows it. */
public class AddressProperties {
    public String firstName;
    public String lastName;
    public String address1;
    public String address2;
    public String city;
    public String province;
    public String zip;
    public String country;
    public String phone;

    /**
     * address must not be null, since its getters are called directly with no check.
     */
    public AddressProperties(BasketModels.AddressInput address) {
        firstName = address.getFirstName();
        lastName = address.getLastName();
        address1 = address.getAddress1();
        address2 = address.getAddress2();
        city = address.getCity();
        province = address.getProvince();
        zip = address.getZip();
        country = address.getCountry();
        phone = address.getPhone();
    }
}
