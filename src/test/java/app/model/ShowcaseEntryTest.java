/*
 * Saves a collection with an image and a product through RealmHelper, then builds ShowcaseEntry
 * objects by type and target id and checks what they resolve to. resolveLink gives the
 * collection's handle for CATEGORY and the product's title for PRODUCT. resolveProduct gives the
 * collection's image, and an unknown target makes resolveLink return null.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import analytics.RealmHelper;

import io.realm.Realm;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A showcase entry points at a stored collection or product, whose link and picture it shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseEntryTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Entries are built unmanaged with only a type and a target id; the stored rows are looked up
     * only when a resolve method is called.
     */
    private static ShowcaseEntry entry(String type, String targetId) {
        ShowcaseEntry entry = new ShowcaseEntry();
        entry.type = type;
        entry.targetId = targetId;
        return entry;
    }

    @Test
    public void entryResolvesItsCollectionOrProduct() {
        Category summer = new Category();
        summer.setCategoryId("c1");
        summer.setHandle("summer");
        ProductDetail banner = new ProductDetail();
        banner.p("https://img.example/summer.jpg");
        summer.setImage(banner);
        RealmHelper.saveCategories(Arrays.asList(summer));
        Item hat = new Item();
        hat.b("p1");
        hat.e("Straw hat");
        RealmHelper.saveProducts(Arrays.asList(hat));

        // A CATEGORY entry finds collection c1 and gives its handle, "summer".
        assertEquals("summer", entry("CATEGORY", "c1").resolveLink());
        assertEquals("https://img.example/summer.jpg", entry("CATEGORY", "c1").resolveProduct().getUrl());
        // A PRODUCT entry finds product p1 and gives its title as the link.
        assertEquals("Straw hat", entry("PRODUCT", "p1").resolveLink());
        // No stored collection has the id "missing", so the link is null.
        assertNull(entry("CATEGORY", "missing").resolveLink());
    }
}
