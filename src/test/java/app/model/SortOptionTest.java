/*
 * Checks that SortOption.setSortIndex chooses a sort mode and a direction from a menu index, and
 * that updateSortLabel then sets the matching label. The flag passed to both calls switches
 * between the collection sort types and the product listing sort types.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.BasketModels;

/** The sort menu's index chooses the Storefront sort key and order, and its label. */
@RunWith(RobolectricTestRunner.class)
public class SortOptionTest {

    @Test
    public void indexGivesSortKeyOrderAndLabel() {
        SortOption collection = new SortOption();
        // For a collection, index 5 sorts by PRICE in descending order, labelled "Price: high to
        // low".
        collection.setSortIndex(5, false, false);
        collection.updateSortLabel(false);
        assertEquals(BasketModels.CollectionSortType.PRICE, collection.sortMode);
        assertTrue(collection.descending);
        assertEquals("Price: high to low", collection.sortLabel);

        SortOption listing = new SortOption();
        // With the flag true, index 1 gives the product sort CREATED_AT, labelled "Newest";
        // updateSortLabel is called after setSortIndex with the same flag.
        listing.setSortIndex(1, true, false);
        listing.updateSortLabel(true);
        assertEquals(BasketModels.ProductSortType.CREATED_AT, listing.sortMode);
        assertEquals("Newest", listing.sortLabel);
    }
}
