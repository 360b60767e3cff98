/*
 * Saves a Configuration linking an ItemList (a market URL and version tags) and a list of Tag
 * messages into the default Realm, then reads them back as managed objects. It then updates a
 * message's read flag inside a transaction and deletes everything. The wipe after the test empties
 * the Realm so no rows carry over.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import org.junit.After;
import org.junit.Test;

/**
 * The app configuration with its force-update record and app messages: the linked models that
 * have a proxy are written and read through it.
 */
public class ConfigurationStoreTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void configurationKeepsItsForceUpdateAndMessagesThroughTheirProxies() {
        // The ItemList holds the market URL and the versions 1.0 and 1.1 as Tag2 values.
        ItemList forceUpdate = new ItemList();
        forceUpdate.setMarketUrl("market://details");
        forceUpdate.setVersions(new RealmList<>(new Tag2(), new Tag2()));
        forceUpdate.getVersions().get(0).setVal("1.0");
        forceUpdate.getVersions().get(1).setVal("1.1");
        Configuration configuration = new Configuration();
        configuration.setKey("app");
        configuration.setOwnerRecord(forceUpdate);
        // One message with id m1 and text Welcome; the test later looks it up by that id.
        configuration.setChildList(new RealmList<>(new Tag("m1", "0", "Welcome", "INFO", false)));

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Copying the configuration also stores the ItemList and the message list it links.
        realm.copyToRealmOrUpdate(configuration);
        realm.commitTransaction();

        Configuration stored = realm.where(Configuration.class).findFirst();
        ItemList storedUpdate = stored.getOwnerRecord();
        // The link read back is a Realm proxy, so its getters read the stored row and not the
        // object built above.
        assertTrue(storedUpdate instanceof RealmObjectProxy);
        assertEquals("market://details", storedUpdate.getMarketUrl());
        assertEquals("1.1", storedUpdate.getVersions().get(1).getVal());

        Tag message = realm.where(Tag.class).equalTo("id", "m1").findFirst();
        assertEquals("Welcome", message.getMessage());
        // A managed object can only be changed inside a write transaction, so the read flag is set
        // between begin and commit.
        realm.beginTransaction();
        message.setIsRead(true);
        realm.commitTransaction();
        assertTrue(realm.where(Tag.class).findFirst().getIsRead());

        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        // Once deleteAll commits, the managed message fetched earlier is no longer valid and no
        // Tag rows remain.
        assertFalse(RealmObject.isValid(message));
        assertEquals(0, realm.where(Tag.class).findAll().size());
    }
}
