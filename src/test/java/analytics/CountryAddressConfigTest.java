/*
 * Builds CountryAddressConfig for the US and for GB and checks the fields, labels and provinces
 * each gets. It then saves a store and checks how the store's phone and company rules come back as
 * numbers.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.CountryAddressConfig;
import app.model.StoreConfig;
import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address form of a country: which fields it has, their titles and the province choices. */
@RunWith(RobolectricTestRunner.class)
public class CountryAddressConfigTest {

    @After
    public void wipe() {
        // Empties Realm after each test.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void countryGivesItsFieldsAndTheStoreItsRules() {
        // The US form has a zip field, the label "State" and three provinces, starting with
        // California.
        CountryAddressConfig us = new CountryAddressConfig(RuntimeEnvironment.getApplication(), "US");
        assertTrue(us.hasZipField);
        assertEquals("Zip code", us.zipRequirement);
        assertEquals("State", us.provinceLabel);
        assertEquals(3, us.provinces.size());
        assertEquals("California", us.provinces.get(0).name);

        CountryAddressConfig gb = new CountryAddressConfig(RuntimeEnvironment.getApplication(), "GB");
        assertFalse(gb.hasProvinceField);
        // A country without a province field gets a null list, not an empty one.
        assertNull(gb.provinces);

        StoreConfig store = new StoreConfig();
        store.id = "store";
        store.phoneRequirement = "REQUIRED";
        store.companyRequirement = "DISABLED";
        // The rules are read from the saved store: REQUIRED comes back as 1 and DISABLED as -1.
        RealmHelper.saveGlobalSetting(store, Realm.getDefaultInstance());
        assertEquals(1, CountryAddressConfig.getPhoneRequirement());
        assertEquals(-1, CountryAddressConfig.getCompanyRequirement());
    }
}
