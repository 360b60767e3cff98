/*
 * Checks that PhoneMetadataStore reads libphonenumber metadata through the given stream opener,
 * returns one cached object for repeated region lookups, and caches nothing for an unknown region.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;

import org.junit.Test;

public class PhoneMetadataStoreTest {
    /** Reads the metadata files libphonenumber ships, from the class path. */
    final PhoneMetadataStore store = new PhoneMetadataStore(PhoneMetadataStoreTest.class::getResourceAsStream);

    @Test
    public void readsRegionMetadataOnceAndCachesIt() {
        PhoneMetadata us = store.getMetadataForRegion("US");
        assertEquals(1, us.getCountryCode());
        assertEquals("011", us.getInternationalPrefix());
        // The same instance, not just an equal one, so the second lookup came from the cache
        // rather than a new read.
        assertSame(us, store.getMetadataForRegion("US"));
        assertEquals(800, store.getMetadataForNonGeographicalRegion(800).getCountryCode());
    }

    @Test
    public void unknownRegionGivesNullAndIsNotCached() {
        assertNull(store.getMetadataForRegion("ZZ"));
        assertEquals(0, store.regionMetaData.size());
    }
}
