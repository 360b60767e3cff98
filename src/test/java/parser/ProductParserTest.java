/*
 * Runs ProductParser on hand-written JSON in the shapes of the three providers' answers. It runs
 * under Robolectric so that the default Realm can hold a Configuration. The page size read from
 * that Configuration affects how Boost pages are counted, so it is saved inside one test only and
 * deleted after each test.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.model.Configuration;
import app.model.Item;
import io.realm.Realm;
import filter.Filter;

/**
 * The three search providers' answers as the search and list pages read them: the products, and
 * whether another page follows the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductParserTest {

    /**
     * Deletes every Configuration after each test, so a page size saved by one test cannot change
     * how another counts pages.
     */
    @After
    public void forgetPageSize() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Configuration.class);
        realm.commitTransaction();
    }

    /**
     * One product object is reused in all the answers; each provider lists products under its own
     * key: results, products or items.
     */
    static final String PRODUCT = "{\"id\":\"gid://shopify/Product/9\",\"title\":\"Runner sneaker\",\"price\":59.9,"
            + "\"vendor\":\"Belrito\",\"imageUrl\":\"/files/runner.png\",\"available\":true}";

    @Test
    public void searchSpringPagesUntilTheLast() throws Exception {
        JSONObject page = new JSONObject("{\"results\":[" + PRODUCT + "],"
                + "\"pagination\":{\"totalResults\":3,\"currentPage\":1,\"perPage\":2,\"totalPages\":2},"
                + "\"facets\":[{\"field\":\"vendor\",\"values\":[{\"value\":\"Belrito\",\"count\":3}]}]}");
        List<Item> products = ProductParser.parseProducts(page);
        assertEquals(1, products.size());
        assertEquals("Runner sneaker", products.get(0).name);
        assertEquals(59.9, products.get(0).price, 0.001);
        // The page number passed in and the answer's currentPage are changed together below, so
        // the two always agree.
        assertTrue(ProductParser.parsePageInfo(page, 1).hasNextPage);
        page.getJSONObject("pagination").put("currentPage", 2);
        assertFalse(ProductParser.parsePageInfo(page, 2).hasNextPage);
        // Facets become filters: the facet field is the key, and each value is an option with its
        // count.
        Filter vendor = ProductParser.parseFilters(page).get(0);
        assertEquals("vendor", vendor.key);
        assertEquals("Belrito", vendor.options.get(0).value);
        assertEquals(3, vendor.options.get(0).count);
    }

    @Test
    public void boostAndSearchaniseCountWhatFollows() throws Exception {
        // Three products in all and two on page 1, so a next page follows page 1 but not page 2.
        JSONObject boost = new JSONObject("{\"total_product\":3,\"products\":[" + PRODUCT + "," + PRODUCT + "]}");
        assertEquals(2, ProductParser.parseProducts(boost).size());
        assertTrue(ProductParser.parsePageInfo(boost, 1).hasNextPage);
        assertFalse(ProductParser.parsePageInfo(boost, 2).hasNextPage);
        // The last, partial page: pages hold the store's page size.
        Configuration config = new Configuration();
        config.setRankCount(2);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();
        JSONObject last = new JSONObject("{\"total_product\":3,\"products\":[" + PRODUCT + "]}");
        assertFalse(ProductParser.parsePageInfo(last, 2).hasNextPage);

        // Searchanise pages by offset: starting at 10 with one item reaches the 11th of 11, so
        // nothing follows. From offset 0, a page of 10 leaves one more.
        JSONObject searchanise = new JSONObject("{\"totalItems\":11,\"startIndex\":10,\"itemsPerPage\":10,\"items\":[" + PRODUCT + "]}");
        assertFalse(ProductParser.parseHasNextPage(searchanise));
        searchanise.put("startIndex", 0);
        assertTrue(ProductParser.parseHasNextPage(searchanise));
    }

    @Test
    public void anAnswerWithoutProductsHasNoList() throws Exception {
        // An answer with only suggestions gives null, not an empty list, so callers can tell it
        // apart from a search with no hits.
        assertEquals(null, ProductParser.parseProducts(new JSONObject("{\"suggestions\":[\"runner\"]}")));
    }
}
