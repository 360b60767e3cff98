/*
 * Checks that Label rows in the default Realm are kept by their key. A second copyToRealmOrUpdate
 * with the same key replaces the stored value, and a write undone by cancelTransaction leaves no
 * row behind.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;

/** Checkout labels (applied gift cards) kept in the Realm by their key. */
public class LabelStoreTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void labelIsUpdatedByKeyAndCancelledWritesAreDropped() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new Label("gift-1", "10.00", "card"));
        // The same key, gift-1, updates the existing row to 25.00 instead of adding a second row.
        realm.copyToRealmOrUpdate(new Label("gift-1", "25.00", "card"));
        realm.commitTransaction();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new Label("gift-2", "5.00", null));
        // Cancelling discards the gift-2 write, so only the single gift-1 label remains.
        realm.cancelTransaction();

        assertEquals(1, realm.where(Label.class).findAll().size());
        assertEquals("25.00", realm.where(Label.class).equalTo("key", "gift-1").findFirst().getValueText());
        assertNull(realm.where(Label.class).equalTo("key", "gift-2").findFirst());
    }
}
