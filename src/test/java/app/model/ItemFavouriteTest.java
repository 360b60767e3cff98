/*
 * Stores two products in the default Realm, marks both as favourites in one transaction and checks
 * that each gets the next sequence number, starting at 0. Removing the favourite clears both the
 * flag and the number. The wipe after the test empties the Realm so numbering starts again from 0.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;

/** Favouriting a stored product numbers it after the favourites already stored. */
public class ItemFavouriteTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    private static Item product(String id) {
        Item item = new Item();
        item.b(id);
        return item;
    }

    @Test
    public void favouritesAreNumberedInTheOrderTheyAreMadeAndUnfavouritingClearsTheNumber() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // setFavourite is called on the managed copies returned here, inside the open transaction,
        // so the number can follow the favourites already stored.
        Item shoes = realm.copyToRealmOrUpdate(product("shoes"));
        Item hat = realm.copyToRealmOrUpdate(product("hat"));
        shoes.setFavourite(true);
        hat.setFavourite(true);
        realm.commitTransaction();
        // shoes is favourited first and gets 0; hat follows with 1.
        assertEquals(Integer.valueOf(0), shoes.getFavoriteSequence());
        assertEquals(Integer.valueOf(1), hat.getFavoriteSequence());

        realm.beginTransaction();
        shoes.setFavourite(false);
        realm.commitTransaction();
        assertFalse(shoes.isFavourite());
        assertNull(shoes.getFavoriteSequence());
        // Only hat is still a favourite, so exactly one row matches isFavourite = true.
        assertEquals(1, realm.where(Item.class).equalTo("isFavourite", true).findAll().size());
    }
}
